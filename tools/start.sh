#!/usr/bin/env bash
# The start command: runs the app under Robolectric (see README). Arguments go to StartApp:
#   tools/start.sh [Activity] [--extra k=v]... [--click "Text" | --back | --clipboard "text"]...
set -euo pipefail
cd "$(dirname "$0")/.."
args=""
for a in "$@"; do
  # A backslash keeps the next character (a quote of a JSON text) as it is.
  a=${a//\\/\\\\}; a=${a//\"/\\\"}
  case "$a" in *" "*) args+=" \"$a\"" ;; *) args+=" $a" ;; esac
done
set +e
mvn -B -q -Pstart test -Dstart.args="${args# }" 2>&1 | sed 's/\x1b\[[0-9;]*m//g' \
  | grep -v -E '^\[(INFO|WARNING)\]|^WARNING: |^\[Robolectric\] WARN'
exit "${PIPESTATUS[0]}"
