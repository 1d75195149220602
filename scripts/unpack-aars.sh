#!/bin/bash
# Maven puts no AAR on a class path: unzip each AAR that copy-dependencies left in target/aar
# and put its classes (classes.jar and libs/*.jar) into target/classes.
set -e
cd "$(dirname "$0")/../target"
mkdir -p classes
for f in aar/*.aar; do
  d=aar/$(basename "$f" .aar)
  if [ -f "$d/.done" ]; then continue; fi
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*' || [ $? = 11 ]; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  touch "$d/.done"
done
