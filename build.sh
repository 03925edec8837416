#!/bin/sh -e
# Called by pom.xml (generate-sources). Maven can't resolve the AndroidX AARs itself, so this fetches
# them through a generated POM, unzips their classes into target/classes and runs Debian's aapt over
# the app's and their resources: R classes and target/res.apk, the resource apk that Robolectric reads.
T=target/aar
mkdir -p $T/x target/classes target/r
D=
while read g v as; do for a in $as; do
D="$D<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done; done <<L
androidx.compose.runtime 1.7.6 runtime-android runtime-saveable-android
androidx.compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android
androidx.compose.foundation 1.7.6 foundation-android foundation-layout-android
androidx.compose.animation 1.7.6 animation-android animation-core-android
androidx.compose.material 1.7.6 material-ripple-android
androidx.compose.material3 1.3.1 material3-android
androidx.activity 1.9.3 activity activity-compose
androidx.navigation 2.7.7 navigation-common navigation-runtime navigation-compose
androidx.lifecycle 2.8.7 lifecycle-runtime-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate lifecycle-livedata-core lifecycle-livedata lifecycle-viewmodel-compose-android lifecycle-runtime-compose-android lifecycle-process
androidx.core 1.13.1 core core-ktx
androidx.appcompat 1.7.0 appcompat appcompat-resources
androidx.savedstate 1.2.1 savedstate savedstate-ktx
androidx.fragment 1.5.4 fragment
androidx.customview 1.0.0 customview customview-poolingcontainer
androidx.vectordrawable 1.1.0 vectordrawable vectordrawable-animated
androidx.interpolator 1.0.0 interpolator
androidx.versionedparcelable 1.1.1 versionedparcelable
androidx.cursoradapter 1.0.0 cursoradapter
androidx.drawerlayout 1.0.0 drawerlayout
androidx.loader 1.0.0 loader
androidx.viewpager 1.0.0 viewpager
androidx.emoji2 1.3.0 emoji2 emoji2-views-helper
androidx.arch.core 2.2.0 core-runtime
androidx.startup 1.1.1 startup-runtime
androidx.profileinstaller 1.3.1 profileinstaller
androidx.tracing 1.0.0 tracing
androidx.annotation 1.4.0 annotation-experimental
androidx.autofill 1.0.0 autofill
androidx.graphics 1.0.1 graphics-path
androidx.exifinterface 1.3.7 exifinterface
androidx.recyclerview 1.3.2 recyclerview
io.coil-kt 2.7.0 coil coil-base
androidx.test 1.8.0 monitor
androidx.test.espresso 3.7.0 espresso-idling-resource
L
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$D</dependencies></project>" >$T/pom.xml
mvn -B -q -f $T/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=.
S= P=
for f in $T/*.aar; do
  d=$T/x/$(basename $f .aar)
  rm -rf $d && unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d target/classes; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# aapt 1 reads neither aapt2's <id name=""/> nor android:lStar (API 31, newer than its framework).
sed -i 's/<id name="\([^"]*\)"\/>/<item name="\1" type="id"\/>/g; s/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' $T/x/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J target/r -F target/res.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
