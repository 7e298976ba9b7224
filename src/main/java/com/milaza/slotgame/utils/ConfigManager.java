/*
 * Holds fixed settings: an app token, a start URL, and a table mapping event names such as
 * "firstOpen" or "deposit" to event tokens, which callers read through getValue.
 */
package com.milaza.slotgame.utils;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    public static final String appToken = "APP_TOKEN_PLACEHOLDER";
    public static final String url = "https://www.games.example/m/index.html?affiliateCode=code82&fbPixelId=PIXEL_ID_PLACEHOLDER";
    private static final Map<String, String> configMap = new HashMap<>();

    static {
        configMap.put("firstOpen", "EVENT_TOKEN_FIRST_OPEN");
        configMap.put("registerSubmit", "EVENT_TOKEN_REGISTER_SUBMIT");
        configMap.put("register", "EVENT_TOKEN_REGISTER");
        configMap.put("depositSubmit", "EVENT_TOKEN_DEPOSIT_SUBMIT");
        configMap.put("firstDeposit", "EVENT_TOKEN_FIRST_DEPOSIT");
        configMap.put("withdraw", "EVENT_TOKEN_WITHDRAW");
        configMap.put("firstDepositArrival", "EVENT_TOKEN_FIRST_DEPOSIT_ARRIVAL");
        configMap.put("deposit", "EVENT_TOKEN_DEPOSIT");
    }

    public static String getValue(String key) {
        // For example, getValue("withdraw") gives "EVENT_TOKEN_WITHDRAW", while any key outside
        // the eight stored, null included, gives an empty string.
        return configMap.getOrDefault(key, "");
    }
}
