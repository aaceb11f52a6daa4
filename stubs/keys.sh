#!/bin/bash
# Makes, under target/ (nothing committed), the TLS key of the business-server replacement and the
# trust store through which the test JVM trusts it.
set -e
dir=$1
pass=$2
[ -f "$dir/stub-trust.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/stub-server.p12"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.sample-store.example \
	-ext SAN=dns:api.sample-store.example,dns:mall.sample-store.example,dns:service.portal.example \
	-keystore "$dir/stub-server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
keytool -exportcert -alias stub -keystore "$dir/stub-server.p12" -storepass "$pass" -file "$dir/stub.cer"
keytool -importcert -noprompt -alias stub -file "$dir/stub.cer" -keystore "$dir/stub-trust.p12" \
	-storetype PKCS12 -storepass "$pass"
