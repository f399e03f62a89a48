#!/bin/bash
# Builds R.java and the resource package from src/main/res and the AARs' res folders.
set -e
T=target; rm -rf $T/generated-sources/aapt $T/aar-res; mkdir -p $T/generated-sources/aapt $T/aar-res $T/classes
S=(); P=()
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ]; then cp -r $d/res $T/aar-res/$n; sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' $T/aar-res/$n/values/*.xml 2>/dev/null || true; S+=(-S $T/aar-res/$n); fi
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/aapt -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}") -A src/main/assets -A stubs/assets -F $T/resources.ap_
