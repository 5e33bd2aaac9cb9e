#!/bin/sh
# Builds the stand-in user32 and kernel32 libraries (see user32.c, kernel32.c) into the folder
# given as $1, which the client's -Djna.library.path names.
set -e
dir=$(dirname "$0")
mkdir -p "$1"
gcc -shared -fPIC -O2 -Wall -o "$1/libuser32.so" "$dir/user32.c"
gcc -shared -fPIC -O2 -Wall -o "$1/libkernel32.so" "$dir/kernel32.c"
