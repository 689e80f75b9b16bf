#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies put the AARs in target/aar.
# 1. every AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes (= on the compile and test class path);
# 2. aapt v1 compiles res/ + all library res/ into target/app.apk and writes an R.java per library package
#    into target/gen (the app's own R.java is checked in, ids pinned by res/values/public.xml);
# 3. Robolectric finds the apk through com/android/tools/test_config.properties.
set -e
ROOT=$PWD
cd target
rm -rf aar-x gen && mkdir -p aar-x classes gen test-classes/com/android/tools
S= P=
for a in aar/*.aar; do
  d=aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  if [ -d $d/res ]; then
    # aapt v1 + API-29 framework-res: no android:lStar (API 31), no aapt2 shorthand <id name=".."/>
    find $d/res -path '*/values*.xml' -exec sed -i -e '/"android:lStar"/d' -e 's/<id name=/<item type="id" name=/' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f --auto-add-overlay -M $ROOT/src/main/AndroidManifest.xml -S $ROOT/src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F app.apk -m -J gen --extra-packages ${P#:}
rm gen/com/norveren/pulsetime/wear/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.norveren.pulsetime.wear\n' \
  $ROOT/src/main/AndroidManifest.xml $PWD/app.apk > test-classes/com/android/tools/test_config.properties
