#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by the pom at generate-sources:
#  1. the classes of every AAR (copied by maven-dependency-plugin into target/aar) go into
#     target/classes (androidx.test's monitor into target/test-classes);
#  2. aapt 1 compiles src/main/res with the AARs' res into target/resources.ap_ and writes each
#     package's R into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar) d=$T/aar/$name/
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  dest=$T/classes
  [[ $name == monitor-* ]] && dest=$T/test-classes
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && (cd $dest && unzip -qo "$OLDPWD/$jar")
  done
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    # aapt 1 does not read <id name="x"/> in values files
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( /|/)>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d"res)
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}:com.solnorix.hyena")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -S src/main/res "${res[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
