#!/usr/bin/env bash
# Starts the service stand-in on a free port, runs the example against it, and stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
python3 stubs/scheduler_server.py 0 > "$log" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until url=$(grep -o "http://[0-9.:]*" "$log"); do kill -0 $server; sleep 0.2; done
mvn -q -B compile exec:java -Dexec.mainClass=ScheduleExampleKt -Dexec.args="$url"
