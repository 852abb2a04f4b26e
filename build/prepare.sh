#!/bin/bash
# Unpacks each AAR that Maven copied into $1/aars: its classes go into $1/classes, and one aapt run
# over the app's res and every AAR's res makes the R classes (app packages and each AAR's package).
# Then links the stand-ins of stubs/ (all but the server stand-in, which is test code) into
# $1/stubs-src, one source root whose paths match the packages, as the Kotlin compiler needs for
# Java files.
set -e
out="$1"; framework="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$out/stubs-src"; mkdir -p "$out/stubs-src"
for d in "$base"/stubs/*/; do [ "$(basename "$d")" = server ] || cp -rs "$d" "$out/stubs-src/"; done
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res_args=(); pkgs="com.sc.battery.app:com.sc.battery.saver:com.ny.key:com.qq.e"
for aar in "$out"/aars/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$out/aar-x/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
    # aapt 1 knows ids declared as <item type="id">, not the newer <id> tag
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" --extra-packages "$pkgs" -I "$framework" -F "$out/resources.ap_"
