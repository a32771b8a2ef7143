#!/bin/bash
# Temporary, while first-commit files still fail to compile (see pom.xml, excluded.sources):
# copies src/main/java to target/src-filtered without the files listed in $1, so that kotlinc and
# javac both leave them out. It goes away with the list.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src-filtered && mkdir -p target && cp -r src/main/java target/src-filtered
for f in $1; do rm -f "target/src-filtered/$f"; done
