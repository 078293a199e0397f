#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (their classes onto the class path, their res/ for aapt), then links the
# app's resources with Debian's aapt against framework-res (API 29) and writes R for the app and every library.
# Usage: aapt.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

main_list=$(tr ':' '\n' < "$target/aar-main.txt" | sed '/^$/d')
test_list=$(tr ':' '\n' < "$target/aar-test.txt" | sed '/^$/d')

unzip_to() { # zip dir [entries...]
  local zip=$1 dir=$2; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dir" 2>/dev/null || true
  else (cd "$dir" && jar xf "$zip" "$@" 2>/dev/null) || true; fi
}

sanitize() { # res dir of one AAR, edited once after unpacking
  local res=$1
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])([^0-9].*)?$' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
    -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$res" -type f -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # inline <macro name="m">value</macro> references (@macro/m)
  local macros; macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" 2>/dev/null || true)
  if [ -n "$macros" ]; then
    while IFS= read -r m; do
      local n v; n=$(sed -E 's#<macro name="([^"]+)">.*#\1#' <<<"$m"); v=$(sed -E 's#.*">([^<]*)</macro>#\1#' <<<"$m")
      grep -rl "@macro/$n\"" "$res" | xargs -r sed -i "s#@macro/$n\"#$v\"#g"
    done <<<"$macros"
    find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<macro name=/d'
  fi
}

resdirs=(); pkgs=()
unpack() { # aar classes-dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip_to "$aar" "$dir"
    [ -d "$dir/res" ] && sanitize "$dir/res"
    touch "$dir/.done"
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip_to "$j" "$out" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for a in $main_list; do unpack "$a" "$target/classes"; done
for a in $test_list; do grep -qxF "$a" <<<"$main_list" || unpack "$a" "$target/test-classes"; done

ap="$target/resources.ap_"
inputs=("$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$target/aar-main.txt" "$0")
[ -d "$base/src/main/assets" ] && inputs+=("$base/src/main/assets")
newer=$(find "${inputs[@]}" -newer "$ap" -print -quit 2>/dev/null || echo x)
if [ -f "$ap" ] && [ -z "$newer" ]; then echo "aapt: up to date"; exit 0; fi

extra=$(printf '%s\n' "${pkgs[@]}" com.norribex.airleakdemo | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I "$fw" -J "$target/generated-sources/r" -F "$ap"
echo "aapt: linked $(( ${#resdirs[@]} / 2 )) libraries"
