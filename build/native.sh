#!/usr/bin/env bash
# Builds the native stand-ins: each folder stubs/native/<name> becomes target/native/lib<name>.so,
# which the tests and the start find through -Djava.library.path.
set -euo pipefail
target=$1 java_home=$2
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/native"
for dir in "$top"/stubs/native/*/; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  gcc -shared -fPIC -O2 -pthread -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/lib$name.so" "$dir"*.c
done
