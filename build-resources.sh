#!/usr/bin/env bash
# Run by Maven (generate-sources) with the build folder. Unpacks the aars that Maven copied to
# aars/, puts their classes where javac finds them, and builds with Debian's aapt the resource apk
# from src/main/res and the aars' res/, and the R classes of the aar packages. The committed R of
# com.milaza.slotgame and androidx.fragment stay the ones compiled. Last it writes the properties
# that tell Robolectric where the resource apk and the manifest are.
set -euo pipefail
target=$1
gen="$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.fragment ]; then
        packages+=("$package")
    fi
done
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_" -J "$gen" \
    --custom-package com.milaza.slotgame.aapt \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -rf "$gen/com/milaza"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.milaza.slotgame
EOF
