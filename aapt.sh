#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied the AARs (repository layout) to target/aar-files (compile) and target/test-aar-files (test).
#  1. unpacks every AAR into its own dir under target/aars / target/test-aars
#  2. puts the classes of every classes.jar (and libs/*.jar) into target/classes / target/test-classes
#  3. runs Debian's aapt (v1): R.java for the app package and every library package that has an R.txt,
#     into target/generated-sources/r, and the resource APK target/resources.ap_ for Robolectric
# Usage: aapt.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
app_pkg=com.vellalia.WaterIntake
android_jar=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$android_jar" ] || { echo "$android_jar missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # <aar-files dir> <unpacked dir> <classes dir>
  local from=$1 to=$2 classes=$3 aar d
  mkdir -p "$classes"
  [ -d "$from" ] || return 0
  while IFS= read -r aar; do
    d="$to/${aar#"$from"/}"; d=${d%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
  done < <(find "$from" -name '*.aar' | LC_ALL=C sort)
  rm -rf "$classes/META-INF"  # the jars' manifests; the project's own META-INF is copied later (process-resources)
}
unpack "$out/aar-files" "$out/aars" "$out/classes"
unpack "$out/test-aar-files" "$out/test-aars" "$out/test-classes"

res_args=(-S "$base/src/main/res")   # first -S wins: the app's own res overrides the libraries'
pkgs=()
while IFS= read -r m; do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done < <(find "$out/aars" -mindepth 2 -name AndroidManifest.xml -not -path '*/aapt/*' | LC_ALL=C sort)
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

gen="$out/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$android_jar" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$out/resources.ap_"
echo "aapt: $(find "$gen" -name R.java | wc -l) R.java ($app_pkg:$extra), $out/resources.ap_"
