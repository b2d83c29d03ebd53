#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes.jar contents on the class paths (the app's into target/classes,
# the tests' own into target/test-classes) and makes every R and the resource APK with Debian's aapt.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  if [[ $aar == $t/aar/test/* ]]; then
    [ -e "$t/aar/main/$name.aar" ] && continue
    out=$t/test-classes
  else
    out=$t/classes
  fi
  dir=$t/aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ "$out" = $t/classes ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
