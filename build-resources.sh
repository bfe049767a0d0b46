#!/usr/bin/env bash
# Run by Maven at process-sources: unpacks the AARs that it copied to target/aar, puts their classes
# into target/classes, and has aapt make R and target/resources.apk (which Robolectric loads).
set -e
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes
res=() packages=()
for aar in aar/*.aar; do
  d=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  if [ -d "$d/res" ]; then
    # aapt v1 does not know <id name=…/>
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${res[@]}" -J gen -F resources.apk
javac -d classes $(find gen -name R.java)
