#!/bin/bash
# Debian's aapt writes R.java for the app, the base library's two packages and each AAR's
# package, and the resources apk that Robolectric loads through test_config.properties.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
r=$t/generated-sources/r
rm -rf "$r"; mkdir -p "$r" "$t/test-classes/com/android/tools"
res="-S src/main/res"
pkgs="cn.zalbetix.base.common:cn.zalbetix.base.middle"
for d in "$t"/aar/*/; do
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
assets=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  $res $assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$r" --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.com.jalmevan.myshop
PROPS
