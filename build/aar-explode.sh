#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar-files into $1/aar/<name>/ and merges its classes.jar
# (and libs/*.jar) into $1/classes, the class directory that android/app depends on.
set -euo pipefail
target=$(cd "$1" && pwd)
mkdir -p "$target/aar" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  stamp="$dir/.stamp"
  if [ -f "$stamp" ] && [ "$stamp" -nt "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  rm -rf "$target/classes/META-INF/MANIFEST.MF"
  touch "$stamp"
done
