#!/bin/bash
# Links src/main/res with each AAR's res into R.java files and a resource package for Robolectric.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# The app's own packages whose R the code imports, besides the manifest's package.
pkgs+=(jp.selrerex.android.renew jp.selrerex.android.renew.addressbook jp.selrerex.android.renew.core
  jp.selrerex.android.renew.task jp.selrerex.android.res jp.selrerex.chat.resources jp.selrerex.common.app
  jp.selrerex.common.res jp.selrerex.common.resources jp.selrerex.common.ui jp.selrerex.core.app
  jp.selrerex.core.resources)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -m -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.garrebex.mobileconnect
P
