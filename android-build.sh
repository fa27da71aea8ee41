#!/bin/bash
# Build step run by Maven (generate-sources): copies src/main/java less the files named in
# excluded-sources.txt to target/app-sources (what both compilers compile), unpacks the AARs'
# classes into target/classes, and builds R and the resource apk with Debian's aapt.
set -e
T=target
rm -rf $T/app-sources && mkdir -p $T/app-sources $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./|src/main/java/|' | sort) > $T/all-sources.txt
grep -v '^\s*\(#\|$\)' excluded-sources.txt | sort > $T/excluded.txt || true
comm -23 $T/all-sources.txt $T/excluded.txt | sed 's|^src/main/java/||' | (cd src/main/java && xargs -r cp --parents -t ../../../$T/app-sources)
res=(-S src/main/res); pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename $a .aar)/; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  # Kotlin finds a library's top-level functions (Room's performSuspending, core-ktx ...) only through its .kotlin_module
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar 'META-INF/*.kotlin_module' 2>/dev/null || true)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo ../../$j -x 'META-INF/*'); done
  [ -d $d/res ] && res+=(-S $d/res) && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values/values.xml 2>/dev/null || true
  # aapt 1 refuses a format on a framework attribute that a library's styleable names again
  [ -f $d/res/values/values.xml ] && sed -i 's|<attr format="[^"]*" name="android:|<attr name="android:|g' $d/res/values/values.xml
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); [ -n "$p" ] && pkgs+=($p)
done
for a in $T/test-aars/*.aar; do unzip -qo -d $T/test-classes $a classes.jar && (cd $T/test-classes && unzip -qo classes.jar -x 'META-INF/*' && rm classes.jar); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
