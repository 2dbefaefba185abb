#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/server) up on 127.0.0.1:80, and on 443 for the
# service's HTTPS, and stops the server when the command ends. Usage: bash build/with-server.sh mvn -B test
# The server's certificate for umc-service.example is made for the run; the test JVM trusts it
# through UMC_TRUSTSTORE (see pom.xml).
set -u
cd "$(dirname "$0")/.."
log=$(mktemp)
tls=$(mktemp -d)
keytool -genkeypair -alias umc -keyalg RSA -keysize 2048 -validity 2 -dname CN=umc-service.example \
  -ext SAN=dns:umc-service.example -storetype PKCS12 -keystore "$tls/server.p12" -storepass changeit > /dev/null
keytool -exportcert -alias umc -keystore "$tls/server.p12" -storepass changeit -file "$tls/server.cer" > /dev/null
keytool -importcert -noprompt -alias umc -file "$tls/server.cer" -storetype PKCS12 \
  -keystore "$tls/trust.p12" -storepass changeit > /dev/null
export UMC_TRUSTSTORE="$tls/trust.p12"
java stubs/server/UmcServer.java 80 stubs/server/seed.txt 443 "$tls/server.p12" > "$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; rm -rf "$tls"' EXIT
for _ in $(seq 1 60); do
  grep -q listening "$log" 2>/dev/null && break
  kill -0 $server 2>/dev/null || { cat "$log"; exit 1; }
  sleep 0.5
done
"$@"
