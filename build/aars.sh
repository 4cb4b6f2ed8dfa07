#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars (their classes onto the class paths, their
# res/ for aapt), then makes R and target/resources.ap_ with Debian's aapt, and the
# test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/gen" "$T/aar"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  rm -rf "$T/aar/$n"
  unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' R.txt -d "$T/aar/$n" 2>/dev/null || true
  case $n in
    androidx.test.*) unzip -qo "$T/aar/$n/classes.jar" -d "$T/test-classes"; continue ;;
  esac
  [ -f "$T/aar/$n/classes.jar" ] && unzip -qo "$T/aar/$n/classes.jar" -d "$T/classes"
  case $n in
    androidx.*) continue ;;  # classes only
  esac
  [ -d "$T/aar/$n/res" ] && res+=(-S "$T/aar/$n/res")
  if [ -s "$T/aar/$n/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$n/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" -F "$T/resources.ap_"
# The app keeps its own Manifest.java (its C2D_MESSAGE permission).
rm -f "$T/gen/in/wellario/HuHuba/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=in.wellario.HuHuba
PROPS
