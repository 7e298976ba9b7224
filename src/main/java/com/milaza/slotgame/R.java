package com.milaza.slotgame;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int base = 2131034145;

    public static int base_line = 2131034146;

    public static int black = 2131034147;

    public static int purple_200 = 2131034842;

    public static int purple_500 = 2131034843;

    public static int purple_700 = 2131034844;

    public static int teal_200 = 2131034857;

    public static int teal_700 = 2131034858;

    public static int white = 2131034861;
  }

  public static final class drawable {
    private drawable() {}

    public static int progress = 2131165402;
  }

  public static final class id {
    private id() {}

    public static int btn_retry = 2131230808;

    public static int progressBar = 2131231037;

    public static int webView = 2131231164;
  }

  public static final class layout {
    private layout() {}

    public static int activity_webview = 2131427356;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689500;

    public static int app_try = 2131689501;

    public static int ok = 2131689621;
  }

  public static final class style {
    private style() {}

    public static int Theme_333bet = 2131755531;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;
  }
}
