#!/bin/bash
# Unzips target/aar-files/*.aar to target/aar/NAME/ and target/aar-test-files/*.aar to
# target/aar-test/NAME/ (maven-antrun-plugin then copies their classes.jar contents into
# target/classes and target/test-classes). Then compiles src/main/res plus the res/ of every unpacked AAR (target/aar/*) with Debian's aapt v1,
# writes R.java for the app package and for every AAR package (--extra-packages) to
# target/generated-sources/r, the resource APK to target/resources.ap_, and Robolectric's
# com/android/tools/test_config.properties to target/test-classes.
set -euo pipefail
B=$(cd "$1" && pwd); APP_PKG=$2
T=$B/target; AAR=$T/aar; GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$GEN"; mkdir -p "$GEN" "$T/test-classes/com/android/tools"
unpack() { # DIR_OF_AARS DEST
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  done
}
unpack "$T/aar-files" "$AAR"
unpack "$T/aar-test-files" "$T/aar-test"
S_ARGS=(-S "$B/src/main/res"); PKGS=()
for d in "$AAR"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${S_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA"
set +x
# The app keeps its own com.tortavia.xr.Manifest (the permission constants) in src/main/java.
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
