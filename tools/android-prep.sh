#!/usr/bin/env bash
# Lays out what Maven compiles: the source set (src/main/java less out-of-build.txt), each AAR's classes,
# and R with the resource table from Debian's aapt2. Usage: tools/android-prep.sh TARGET_DIR
set -euo pipefail
T=$(realpath "$1"); cd "$(dirname "$0")/.."
python3 tools/source-set.py src/main/java out-of-build.txt "$T/src"

# Each AAR's classes.jar and libs/*.jar, unpacked once into aar-classes (test AARs into test-aar-classes);
# target/classes starts from them at each build, so no class of an earlier build hides a missing one.
unpack() { # dir-of-aars dest
  mkdir -p "$2"; for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    local x="$T/aar-x/$(basename "$a" .aar)"
    if [ ! -d "$x" ]; then mkdir -p "$x"; unzip -qo "$a" -d "$x"; [ -d "$x/res" ] && python3 tools/fix-aar-res.py "$x/res"; fi
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" -x "META-INF/*" module-info.class 2>/dev/null || [ $? = 11 ]
        # Kotlin finds top-level functions (findNavController, isVisible, viewModelScope ...) through these
        unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || [ $? = 11 ]; fi
    done
  done; }
if [ ! -f "$T/aar-classes/.unpacked" ]; then unpack "$T/aar-files" "$T/aar-classes"; unpack "$T/test-aar-files" "$T/test-aar-classes"; touch "$T/aar-classes/.unpacked"; fi
rm -rf "$T/classes"; cp -al "$T/aar-classes" "$T/classes"

# Resources: compile each AAR's res once, the app's each time, then link them into one table and R.
mkdir -p "$T/res-compiled" "$T/generated-sources/r"
pkgs=(); zips=()
for x in "$T"/aar-x/*/; do
  n=$(basename "$x"); [ -f "$x/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || continue
  [ -f "$T/res-compiled/$n.zip" ] || aapt2 compile --dir "$x/res" -o "$T/res-compiled/$n.zip"
  zips+=(-R "$T/res-compiled/$n.zip"); [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.drabenex.xmediator.core com.drabenex.xmediator.mediation.prebid_mobile) # the mediation SDK's classes and the Prebid adapter import their own R
rm -f "$T/res-compiled/app.zip"
aapt2 compile --dir src/main/res -o "$T/res-compiled/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
ids=(); [ -s src/main/res-ids.txt ] && ids=(--stable-ids src/main/res-ids.txt) # numeric ids that the code names keep their values
aapt2 link -I "$T/link-platform.jar" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "$T/res-compiled/app.zip" "${zips[@]}" "${ids[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o "$T/resources.apk"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=musicplayer.hdvideoplayer.backgroundmusic\n' \
  "$(realpath src/main/AndroidManifest.xml)" "$T/resources.apk" > "$T/test-classes/com/android/tools/test_config.properties"
