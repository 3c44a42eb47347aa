#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path, compiles resources with aapt
# (R for the app, every AAR package and com.qq.e.o.minigame) and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/aar $T/classes $T/generated-sources/r
for f in $(tr ':' '\n' < $T/aar.txt | grep '\.aar$'); do
  n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo $j -d $T/classes -x 'META-INF/*'; done
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); PK="$PK:$p"
  [ -d $d/res ] && S="$S -S $d/res"
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S --auto-add-overlay --extra-packages ${PK#:}:com.qq.e.o.minigame -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=tech.calnevia.mengwu
P
