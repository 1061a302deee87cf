#!/bin/bash
# Unpacks the support library AARs onto the class paths and runs aapt to make R for the app
# and every library package (see shared/BUILD.md). Run by Maven in generate-sources.
set -e
T=target
AARS=$T/aars
rm -rf "$AARS" $T/generated-sources/r
mkdir -p "$AARS" $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=()
PACKAGES=()
i=0
unpack() { # list file, classes dir, collect resources
  for aar in $(tr ':' '\n' < "$1"); do
    [ -f "$aar" ] || continue
    i=$((i+1))
    d="$AARS/$i-$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    rm -rf "$2/META-INF"
    if [ "$3" = yes ]; then
      [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PACKAGES+=("$pkg")
    fi
  done
}
unpack $T/main-aars.txt $T/classes yes
unpack $T/test-aars.txt $T/test-classes no
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA"
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.language.learnromanian
PROPS
