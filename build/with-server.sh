#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/server) up on 127.0.0.1:80, and stops the
# server when the command ends. Usage: bash build/with-server.sh mvn -B test
set -u
cd "$(dirname "$0")/.."
log=$(mktemp)
java stubs/server/UmcServer.java 80 stubs/server/seed.txt > "$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 60); do
  grep -q listening "$log" 2>/dev/null && break
  kill -0 $server 2>/dev/null || { cat "$log"; exit 1; }
  sleep 0.5
done
"$@"
