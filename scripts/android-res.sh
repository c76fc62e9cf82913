#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into the class folders), then builds R and the
# resource package with aapt 1, and the test_config.properties that Robolectric reads.
set -euo pipefail
base=$1
out=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aars" "$out/classes" "$out/test-classes" "$out/generated-sources/r" \
         "$out/generated-test-resources/com/android/tools" "$out/assets" "$out/tmp"

unpack() { # $1 = aar, $2 = class folder
    local name dir
    name=$(basename "$1" .aar)
    dir="$out/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        # aapt 1 reads neither <id name=…/> nor a format on android: attributes
        if [ -d "$dir/res/values" ]; then
            for f in "$dir"/res/values*/*.xml; do
                sed -i -e 's/<id name=/<item type="id" name=/g' \
                       -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
                       -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' "$f"
            done
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    return 0
}

res_args=(-S "$base/src/main/res")
pkgs=()
IFS=';' read -r -a main_aars <<< "$(cat "$out/aars-main.txt")"
for a in "${main_aars[@]}"; do
    [ -n "$a" ] || continue
    unpack "$a" "$out/classes"
    dir="$out/aars/$(basename "$a" .aar)"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$out/assets/"
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done
IFS=';' read -r -a test_aars <<< "$(cat "$out/aars-test.txt")"
for a in "${test_aars[@]}"; do
    [ -n "$a" ] || continue
    case ";$(cat "$out/aars-main.txt");" in *";$a;"*) continue ;; esac
    unpack "$a" "$out/test-classes"
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"

extra=$(printf '%s\n' "${pkgs[@]}" com.umeng.umzid | sort -u | grep -v '^com.wx.callshow.hello$' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" -A "$out/assets" \
    -J "$out/generated-sources/r" --custom-package com.wx.callshow.hello --extra-packages "$extra" \
    --min-sdk-version 21 --target-sdk-version 29 -F "$out/resources.ap_"

cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.wx.callshow.hello
PROPS
