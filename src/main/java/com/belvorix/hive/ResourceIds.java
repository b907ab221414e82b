/*
 * Declares int view-id constants in one final class with no methods or mutable state: 437 fields
 * with fixed literal values in lettered groups, then aliases that read the generated R.id field of
 * the same name. Code in com.belvorix.hive can take every id it needs from this one class instead
 * of importing R itself. The literal fields are compile-time constants, so javac copies their
 * values into each class that reads them, and changing one here only takes effect after those
 * readers are recompiled. The aliased fields are compile-time constants only if the matching R.id
 * fields are; otherwise they are filled in when this class is initialised.
 */
package com.belvorix.hive;

import com.hivereactnative.R;

/**
 * The annotation only silences compiler and IDE warnings about members that nothing reads. It has
 * source retention, so it changes nothing at runtime, and removing it affects warnings alone.
 */
@SuppressWarnings("unused")
public final class ResourceIds {

    /**
     * Starts 26 view groups, viewIdA through viewIdZ, each with a base field and suffixes 0 to 6,
     * 208 fields in all. Within a group the values rise with the suffix, and within a column (same
     * suffix) they rise with the letter. viewIdA at 2131361927 is the lowest view value and
     * viewIdZ6 at 2131362988 the highest.
     */
    public static final int viewIdA =  2131361927;
    /**
     * Column 0 runs from 2131362059 here to viewIdZ0 2131362125. It sits just above itemIdz0
     * 2131362058 and below itemIda1 2131362140. View and item columns alternate like this through
     * the whole class, which is why no two literal fields share a value.
     */
    public static final int viewIdA0 = 2131362059;
    /**
     * Column 1 runs from 2131362228 to viewIdZ1 2131362308. It lies between itemIdz1 2131362206
     * and itemIda2 2131362316, so a new value placed in either gap stays clear of both blocks.
     */
    public static final int viewIdA1 = 2131362228;
    /**
     * Column 2 runs from 2131362390 to viewIdZ2 2131362458. itemIdz2 is one below at 2131362389
     * and itemIda3 one above at 2131362459, so no free value touches this column at either end.
     */
    public static final int viewIdA2 = 2131362390;
    /**
     * Column 3 runs from 2131362536 to viewIdZ3 2131362601, bounded by itemIdz3 2131362535 below
     * and itemIda4 2131362602 above.
     */
    public static final int viewIdA3 = 2131362536;
    /**
     * Column 4 runs from 2131362649 to viewIdZ4 2131362687. The gap above it reaches itemIda5 at
     * 2131362691, leaving 2131362688 to 2131362690 held by no literal field.
     */
    public static final int viewIdA4 = 2131362649;
    /**
     * Column 5 runs from 2131362767 to viewIdZ5 2131362858, with itemIdz5 2131362765 below and
     * itemIda6 2131362859 directly above.
     */
    public static final int viewIdA5 = 2131362767;
    /**
     * Column 6 runs from 2131362921 to viewIdZ6 2131362988, the highest view value. itemIda7 at
     * 2131362989 continues the sequence one step later.
     */
    public static final int viewIdA6 = 2131362921;

    /**
     * Each B value is above the matching A value, which keeps the column order. The step is 1 in
     * the base field (2131361928 − 2131361927), 4 in column 0 (2131362063 − 2131362059) and 8 in
     * column 6 (2131362929 − 2131362921).
     */
    public static final int viewIdB =  2131361928;
    public static final int viewIdB0 = 2131362063;
    public static final int viewIdB1 = 2131362231;
    public static final int viewIdB2 = 2131362391;
    public static final int viewIdB3 = 2131362539;
    public static final int viewIdB4 = 2131362650;
    public static final int viewIdB5 = 2131362768;
    public static final int viewIdB6 = 2131362929;

    /**
     * C keeps the column order with uneven steps. Its base is only 1 above viewIdB, but viewIdC5
     * at 2131362776 is 8 above viewIdB5 2131362768.
     */
    public static final int viewIdC =  2131361929;
    public static final int viewIdC0 = 2131362067;
    public static final int viewIdC1 = 2131362233;
    public static final int viewIdC2 = 2131362392;
    public static final int viewIdC3 = 2131362540;
    public static final int viewIdC4 = 2131362651;
    public static final int viewIdC5 = 2131362776;
    public static final int viewIdC6 = 2131362930;

    /**
     * viewIdD0 at 2131362072 is 5 above viewIdC0 2131362067. viewIdD3 at 2131362543 is 3 above
     * viewIdC3 2131362540.
     */
    public static final int viewIdD =  2131361930;
    public static final int viewIdD0 = 2131362072;
    public static final int viewIdD1 = 2131362234;
    public static final int viewIdD2 = 2131362393;
    public static final int viewIdD3 = 2131362543;
    public static final int viewIdD4 = 2131362652;
    public static final int viewIdD5 = 2131362777;
    public static final int viewIdD6 = 2131362931;

    /**
     * viewIdE1 at 2131362239 is 5 above viewIdD1 2131362234, and viewIdE3 at 2131362549 is 6 above
     * viewIdD3.
     */
    public static final int viewIdE =  2131361931;
    public static final int viewIdE0 = 2131362073;
    public static final int viewIdE1 = 2131362239;
    public static final int viewIdE2 = 2131362395;
    public static final int viewIdE3 = 2131362549;
    public static final int viewIdE4 = 2131362658;
    public static final int viewIdE5 = 2131362782;
    public static final int viewIdE6 = 2131362932;

    /**
     * viewIdF5 at 2131362794 is 12 above viewIdE5 2131362782, one of the larger steps in column 5.
     */
    public static final int viewIdF =  2131361932;
    public static final int viewIdF0 = 2131362074;
    public static final int viewIdF1 = 2131362240;
    public static final int viewIdF2 = 2131362398;
    public static final int viewIdF3 = 2131362556;
    public static final int viewIdF4 = 2131362659;
    public static final int viewIdF5 = 2131362794;
    public static final int viewIdF6 = 2131362938;

    /**
     * viewIdG at 2131361934 skips 2131361933. No literal field holds that value, since viewIdF is
     * 2131361932 and the next item values in this range start at itemIda0 2131361974.
     */
    public static final int viewIdG =  2131361934;
    public static final int viewIdG0 = 2131362075;
    public static final int viewIdG1 = 2131362241;
    public static final int viewIdG2 = 2131362399;
    public static final int viewIdG3 = 2131362557;
    public static final int viewIdG4 = 2131362660;
    public static final int viewIdG5 = 2131362796;
    public static final int viewIdG6 = 2131362939;

    /**
     * viewIdH3 at 2131362561 is 4 above viewIdG3 2131362557. The base field rises by 1 to
     * 2131361935.
     */
    public static final int viewIdH =  2131361935;
    public static final int viewIdH0 = 2131362078;
    public static final int viewIdH1 = 2131362242;
    public static final int viewIdH2 = 2131362401;
    public static final int viewIdH3 = 2131362561;
    public static final int viewIdH4 = 2131362661;
    public static final int viewIdH5 = 2131362798;
    public static final int viewIdH6 = 2131362940;

    /**
     * viewIdI0 at 2131362080 is 2 above viewIdH0 2131362078. viewIdI6 at 2131362942 is 2 above
     * viewIdH6.
     */
    public static final int viewIdI =  2131361936;
    public static final int viewIdI0 = 2131362080;
    public static final int viewIdI1 = 2131362243;
    public static final int viewIdI2 = 2131362402;
    public static final int viewIdI3 = 2131362564;
    public static final int viewIdI4 = 2131362662;
    public static final int viewIdI5 = 2131362800;
    public static final int viewIdI6 = 2131362942;

    /**
     * viewIdJ2 at 2131362410 is 8 above viewIdI2 2131362402. viewIdJ6 at 2131362946 is 4 above
     * viewIdI6.
     */
    public static final int viewIdJ =  2131361937;
    public static final int viewIdJ0 = 2131362081;
    public static final int viewIdJ1 = 2131362246;
    public static final int viewIdJ2 = 2131362410;
    public static final int viewIdJ3 = 2131362565;
    public static final int viewIdJ4 = 2131362663;
    public static final int viewIdJ5 = 2131362802;
    public static final int viewIdJ6 = 2131362946;

    /**
     * K makes two wide steps: viewIdK1 at 2131362259 is 13 above viewIdJ1 2131362246, and viewIdK6
     * at 2131362955 is 9 above viewIdJ6 2131362946.
     */
    public static final int viewIdK =  2131361938;
    public static final int viewIdK0 = 2131362082;
    public static final int viewIdK1 = 2131362259;
    public static final int viewIdK2 = 2131362416;
    public static final int viewIdK3 = 2131362566;
    public static final int viewIdK4 = 2131362665;
    public static final int viewIdK5 = 2131362806;
    public static final int viewIdK6 = 2131362955;

    /**
     * viewIdL at 2131361940 skips 2131361939 after viewIdK 2131361938. viewIdL3 at 2131362572 is 6
     * above viewIdK3 2131362566.
     */
    public static final int viewIdL =  2131361940;
    public static final int viewIdL0 = 2131362083;
    public static final int viewIdL1 = 2131362263;
    public static final int viewIdL2 = 2131362418;
    public static final int viewIdL3 = 2131362572;
    public static final int viewIdL4 = 2131362666;
    public static final int viewIdL5 = 2131362808;
    public static final int viewIdL6 = 2131362956;

    /**
     * viewIdM at 2131361946 is 6 above viewIdL 2131361940, so 2131361941 to 2131361945 are held by
     * no literal field.
     */
    public static final int viewIdM =  2131361946;
    public static final int viewIdM0 = 2131362084;
    public static final int viewIdM1 = 2131362266;
    public static final int viewIdM2 = 2131362419;
    public static final int viewIdM3 = 2131362573;
    public static final int viewIdM4 = 2131362667;
    public static final int viewIdM5 = 2131362809;
    public static final int viewIdM6 = 2131362957;

    /**
     * viewIdN1 at 2131362273 is 7 above viewIdM1 2131362266. Every other N value sits 1 to 2 above
     * its M counterpart.
     */
    public static final int viewIdN =  2131361947;
    public static final int viewIdN0 = 2131362085;
    public static final int viewIdN1 = 2131362273;
    public static final int viewIdN2 = 2131362420;
    public static final int viewIdN3 = 2131362574;
    public static final int viewIdN4 = 2131362668;
    public static final int viewIdN5 = 2131362811;
    public static final int viewIdN6 = 2131362958;

    /**
     * viewIdO at 2131361956 is 9 above viewIdN 2131361947, the widest step in the view base
     * column.
     */
    public static final int viewIdO =  2131361956;
    public static final int viewIdO0 = 2131362086;
    public static final int viewIdO1 = 2131362274;
    public static final int viewIdO2 = 2131362421;
    public static final int viewIdO3 = 2131362575;
    public static final int viewIdO4 = 2131362669;
    public static final int viewIdO5 = 2131362815;
    public static final int viewIdO6 = 2131362959;

    /**
     * viewIdP0 at 2131362094 is 8 above viewIdO0 2131362086. viewIdP4 at 2131362671 is 2 above
     * viewIdO4.
     */
    public static final int viewIdP =  2131361957;
    public static final int viewIdP0 = 2131362094;
    public static final int viewIdP1 = 2131362276;
    public static final int viewIdP2 = 2131362424;
    public static final int viewIdP3 = 2131362576;
    public static final int viewIdP4 = 2131362671;
    public static final int viewIdP5 = 2131362817;
    public static final int viewIdP6 = 2131362960;

    /**
     * viewIdQ0 at 2131362099 is 5 above viewIdP0. viewIdQ base at 2131361959 skips 2131361958.
     */
    public static final int viewIdQ =  2131361959;
    public static final int viewIdQ0 = 2131362099;
    public static final int viewIdQ1 = 2131362277;
    public static final int viewIdQ2 = 2131362425;
    public static final int viewIdQ3 = 2131362577;
    public static final int viewIdQ4 = 2131362672;
    public static final int viewIdQ5 = 2131362819;
    public static final int viewIdQ6 = 2131362961;

    /**
     * viewIdR0 at 2131362106 is 7 above viewIdQ0, and viewIdR1 at 2131362286 is 9 above viewIdQ1
     * 2131362277.
     */
    public static final int viewIdR =  2131361960;
    public static final int viewIdR0 = 2131362106;
    public static final int viewIdR1 = 2131362286;
    public static final int viewIdR2 = 2131362426;
    public static final int viewIdR3 = 2131362582;
    public static final int viewIdR4 = 2131362673;
    public static final int viewIdR5 = 2131362822;
    public static final int viewIdR6 = 2131362965;

    /**
     * viewIdS2 at 2131362450 is 24 above viewIdR2 2131362426, the widest step in view column 2.
     * viewIdS6 at 2131362971 is 6 above viewIdR6.
     */
    public static final int viewIdS =  2131361961;
    public static final int viewIdS0 = 2131362107;
    public static final int viewIdS1 = 2131362292;
    public static final int viewIdS2 = 2131362450;
    public static final int viewIdS3 = 2131362583;
    public static final int viewIdS4 = 2131362674;
    public static final int viewIdS5 = 2131362826;
    public static final int viewIdS6 = 2131362971;

    /**
     * viewIdT5 at 2131362833 is 7 above viewIdS5 2131362826. viewIdT3 at 2131362588 is 5 above
     * viewIdS3.
     */
    public static final int viewIdT =  2131361962;
    public static final int viewIdT0 = 2131362108;
    public static final int viewIdT1 = 2131362293;
    public static final int viewIdT2 = 2131362452;
    public static final int viewIdT3 = 2131362588;
    public static final int viewIdT4 = 2131362675;
    public static final int viewIdT5 = 2131362833;
    public static final int viewIdT6 = 2131362973;

    /**
     * viewIdU5 at 2131362840 is again 7 above its predecessor. The base at 2131361964 skips
     * 2131361963.
     */
    public static final int viewIdU =  2131361964;
    public static final int viewIdU0 = 2131362109;
    public static final int viewIdU1 = 2131362294;
    public static final int viewIdU2 = 2131362453;
    public static final int viewIdU3 = 2131362590;
    public static final int viewIdU4 = 2131362676;
    public static final int viewIdU5 = 2131362840;
    public static final int viewIdU6 = 2131362975;

    /**
     * viewIdV1 at 2131362304 is 10 above viewIdU1 2131362294, and viewIdV6 at 2131362981 is 6
     * above viewIdU6.
     */
    public static final int viewIdV =  2131361966;
    public static final int viewIdV0 = 2131362112;
    public static final int viewIdV1 = 2131362304;
    public static final int viewIdV2 = 2131362454;
    public static final int viewIdV3 = 2131362591;
    public static final int viewIdV4 = 2131362677;
    public static final int viewIdV5 = 2131362841;
    public static final int viewIdV6 = 2131362981;

    /**
     * The W base and columns 0, 1 and 2 are each exactly 1 above the V values, for example
     * 2131361967 against 2131361966. viewIdW3 at 2131362595 is 4 above viewIdV3.
     */
    public static final int viewIdW =  2131361967;
    public static final int viewIdW0 = 2131362113;
    public static final int viewIdW1 = 2131362305;
    public static final int viewIdW2 = 2131362455;
    public static final int viewIdW3 = 2131362595;
    public static final int viewIdW4 = 2131362678;
    public static final int viewIdW5 = 2131362842;
    public static final int viewIdW6 = 2131362983;

    /**
     * viewIdX5 at 2131362856 is 14 above viewIdW5 2131362842, the widest step in view column 5.
     */
    public static final int viewIdX =  2131361969;
    public static final int viewIdX0 = 2131362115;
    public static final int viewIdX1 = 2131362306;
    public static final int viewIdX2 = 2131362456;
    public static final int viewIdX3 = 2131362596;
    public static final int viewIdX4 = 2131362679;
    public static final int viewIdX5 = 2131362856;
    public static final int viewIdX6 = 2131362985;

    /**
     * viewIdY0 at 2131362121 is 6 above viewIdX0 2131362115. viewIdY3 at 2131362600 is 4 above
     * viewIdX3.
     */
    public static final int viewIdY =  2131361970;
    public static final int viewIdY0 = 2131362121;
    public static final int viewIdY1 = 2131362307;
    public static final int viewIdY2 = 2131362457;
    public static final int viewIdY3 = 2131362600;
    public static final int viewIdY4 = 2131362681;
    public static final int viewIdY5 = 2131362857;
    public static final int viewIdY6 = 2131362987;

    /**
     * Z is the last view group. viewIdZ4 at 2131362687 is 6 above viewIdY4 2131362681, and
     * viewIdZ6 at 2131362988 is one below itemIda7.
     */
    public static final int viewIdZ =  2131361971;
    public static final int viewIdZ0 = 2131362125;
    public static final int viewIdZ1 = 2131362308;
    public static final int viewIdZ2 = 2131362458;
    public static final int viewIdZ3 = 2131362601;
    public static final int viewIdZ4 = 2131362687;
    public static final int viewIdZ5 = 2131362858;
    public static final int viewIdZ6 = 2131362988;


    /**
     * Starts 26 item groups, itemIda through itemIdz. Groups a to u have a base plus suffixes 0 to
     * 7, nine fields each and 189 in all. Groups v to z stop at suffix 6, eight fields each and 40
     * in all. The base column, from 2131361810 here to itemIdz 2131361925, holds the lowest
     * literal values in the class.
     */
    public static final int itemIda = 2131361810;
    public static final int itemIda0 = 2131361974;
    public static final int itemIda1 = 2131362140;
    public static final int itemIda2 = 2131362316;
    public static final int itemIda3 = 2131362459;
    public static final int itemIda4 = 2131362602;
    public static final int itemIda5 = 2131362691;
    public static final int itemIda6 = 2131362859;
    /**
     * Column 7 exists only for a to u, 21 fields running from 2131362989 here to itemIdu7
     * 2131363031, the highest literal in the class.
     */
    public static final int itemIda7 = 2131362989;

    /**
     * itemIdb at 2131361844 is 34 above itemIda 2131361810, the widest step in the item base
     * column. From column 0 on, the steps are small: itemIdb0 is 7 above itemIda0.
     */
    public static final int itemIdb = 2131361844;
    public static final int itemIdb0 = 2131361981;
    public static final int itemIdb1 = 2131362141;
    public static final int itemIdb2 = 2131362318;
    public static final int itemIdb3 = 2131362463;
    public static final int itemIdb4 = 2131362603;
    public static final int itemIdb5 = 2131362692;
    public static final int itemIdb6 = 2131362861;
    public static final int itemIdb7 = 2131362990;

    /**
     * itemIdc is 2 above itemIdb. itemIdc1 at 2131362151 is 10 above itemIdb1 2131362141.
     */
    public static final int itemIdc = 2131361846;
    public static final int itemIdc0 = 2131361982;
    public static final int itemIdc1 = 2131362151;
    public static final int itemIdc2 = 2131362321;
    public static final int itemIdc3 = 2131362464;
    public static final int itemIdc4 = 2131362604;
    public static final int itemIdc5 = 2131362693;
    public static final int itemIdc6 = 2131362862;
    public static final int itemIdc7 = 2131362991;

    /**
     * itemIdd2 at 2131362324 is 3 above itemIdc2, and itemIdd3 at 2131362471 is 7 above itemIdc3
     * 2131362464.
     */
    public static final int itemIdd = 2131361848;
    public static final int itemIdd0 = 2131361983;
    public static final int itemIdd1 = 2131362152;
    public static final int itemIdd2 = 2131362324;
    public static final int itemIdd3 = 2131362471;
    public static final int itemIdd4 = 2131362605;
    public static final int itemIdd5 = 2131362694;
    public static final int itemIdd6 = 2131362865;
    public static final int itemIdd7 = 2131362993;

    /**
     * itemIde1 at 2131362163 is 11 above itemIdd1 2131362152. itemIde4 at 2131362609 is 4 above
     * itemIdd4.
     */
    public static final int itemIde = 2131361850;
    public static final int itemIde0 = 2131361984;
    public static final int itemIde1 = 2131362163;
    public static final int itemIde2 = 2131362326;
    public static final int itemIde3 = 2131362472;
    public static final int itemIde4 = 2131362609;
    public static final int itemIde5 = 2131362700;
    public static final int itemIde6 = 2131362866;
    public static final int itemIde7 = 2131362995;

    /**
     * itemIdf at 2131361879 is 29 above itemIde 2131361850, the second-widest step in the item
     * base column.
     */
    public static final int itemIdf = 2131361879;
    public static final int itemIdf0 = 2131361985;
    public static final int itemIdf1 = 2131362167;
    public static final int itemIdf2 = 2131362332;
    public static final int itemIdf3 = 2131362473;
    public static final int itemIdf4 = 2131362610;
    public static final int itemIdf5 = 2131362705;
    public static final int itemIdf6 = 2131362868;
    public static final int itemIdf7 = 2131362997;

    /**
     * itemIdg2 at 2131362342 is 10 above itemIdf2 2131362332. The other g values sit 1 to 3 above
     * f.
     */
    public static final int itemIdg = 2131361880;
    public static final int itemIdg0 = 2131361986;
    public static final int itemIdg1 = 2131362169;
    public static final int itemIdg2 = 2131362342;
    public static final int itemIdg3 = 2131362475;
    public static final int itemIdg4 = 2131362611;
    public static final int itemIdg5 = 2131362708;
    public static final int itemIdg6 = 2131362869;
    public static final int itemIdg7 = 2131362999;

    /**
     * itemIdh7 at 2131363000 is 1 above itemIdg7 2131362999. The base column climbs by 1 from f
     * through n here.
     */
    public static final int itemIdh = 2131361881;
    public static final int itemIdh0 = 2131361987;
    public static final int itemIdh1 = 2131362170;
    public static final int itemIdh2 = 2131362347;
    public static final int itemIdh3 = 2131362476;
    public static final int itemIdh4 = 2131362612;
    public static final int itemIdh5 = 2131362709;
    public static final int itemIdh6 = 2131362870;
    public static final int itemIdh7 = 2131363000;

    /**
     * itemIdi0 at 2131362000 is 13 above itemIdh0 2131361987, the widest step in item column 0.
     */
    public static final int itemIdi = 2131361882;
    public static final int itemIdi0 = 2131362000;
    public static final int itemIdi1 = 2131362171;
    public static final int itemIdi2 = 2131362348;
    public static final int itemIdi3 = 2131362477;
    public static final int itemIdi4 = 2131362613;
    public static final int itemIdi5 = 2131362710;
    public static final int itemIdi6 = 2131362871;
    public static final int itemIdi7 = 2131363002;

    /**
     * itemIdj7 at 2131363008 is 6 above itemIdi7 2131363002.
     */
    public static final int itemIdj = 2131361883;
    public static final int itemIdj0 = 2131362001;
    public static final int itemIdj1 = 2131362173;
    public static final int itemIdj2 = 2131362349;
    public static final int itemIdj3 = 2131362478;
    public static final int itemIdj4 = 2131362614;
    public static final int itemIdj5 = 2131362711;
    public static final int itemIdj6 = 2131362872;
    public static final int itemIdj7 = 2131363008;

    /**
     * itemIdk3 at 2131362503 is 25 above itemIdj3 2131362478, the widest step in item column 3.
     */
    public static final int itemIdk = 2131361884;
    public static final int itemIdk0 = 2131362002;
    public static final int itemIdk1 = 2131362174;
    public static final int itemIdk2 = 2131362351;
    public static final int itemIdk3 = 2131362503;
    public static final int itemIdk4 = 2131362616;
    public static final int itemIdk5 = 2131362712;
    public static final int itemIdk6 = 2131362873;
    public static final int itemIdk7 = 2131363011;

    /**
     * itemIdl5 at 2131362723 is 11 above itemIdk5 2131362712, and itemIdl1 at 2131362180 is 6
     * above itemIdk1.
     */
    public static final int itemIdl = 2131361885;
    public static final int itemIdl0 = 2131362005;
    public static final int itemIdl1 = 2131362180;
    public static final int itemIdl2 = 2131362352;
    public static final int itemIdl3 = 2131362505;
    public static final int itemIdl4 = 2131362617;
    public static final int itemIdl5 = 2131362723;
    public static final int itemIdl6 = 2131362875;
    public static final int itemIdl7 = 2131363012;

    /**
     * itemIdm0 at 2131362009 is 4 above itemIdl0, and itemIdm5 at 2131362727 is 4 above itemIdl5.
     */
    public static final int itemIdm = 2131361886;
    public static final int itemIdm0 = 2131362009;
    public static final int itemIdm1 = 2131362181;
    public static final int itemIdm2 = 2131362353;
    public static final int itemIdm3 = 2131362507;
    public static final int itemIdm4 = 2131362618;
    public static final int itemIdm5 = 2131362727;
    public static final int itemIdm6 = 2131362877;
    public static final int itemIdm7 = 2131363013;

    /**
     * itemIdn4 at 2131362620 is 2 above itemIdm4. The other n values are 1 or 2 above m.
     */
    public static final int itemIdn = 2131361887;
    public static final int itemIdn0 = 2131362010;
    public static final int itemIdn1 = 2131362182;
    public static final int itemIdn2 = 2131362354;
    public static final int itemIdn3 = 2131362509;
    public static final int itemIdn4 = 2131362620;
    public static final int itemIdn5 = 2131362729;
    public static final int itemIdn6 = 2131362878;
    public static final int itemIdn7 = 2131363014;

    /**
     * itemIdo at 2131361890 is 3 above itemIdn 2131361887, ending the run of single steps in the
     * base column.
     */
    public static final int itemIdo = 2131361890;
    public static final int itemIdo0 = 2131362011;
    public static final int itemIdo1 = 2131362183;
    public static final int itemIdo2 = 2131362355;
    public static final int itemIdo3 = 2131362510;
    public static final int itemIdo4 = 2131362621;
    public static final int itemIdo5 = 2131362730;
    public static final int itemIdo6 = 2131362879;
    public static final int itemIdo7 = 2131363016;

    /**
     * itemIdp5 at 2131362742 is 12 above itemIdo5 2131362730, and itemIdp6 at 2131362887 is 8
     * above itemIdo6.
     */
    public static final int itemIdp = 2131361891;
    public static final int itemIdp0 = 2131362012;
    public static final int itemIdp1 = 2131362185;
    public static final int itemIdp2 = 2131362356;
    public static final int itemIdp3 = 2131362512;
    public static final int itemIdp4 = 2131362624;
    public static final int itemIdp5 = 2131362742;
    public static final int itemIdp6 = 2131362887;
    public static final int itemIdp7 = 2131363017;

    /**
     * itemIdq6 at 2131362904 is 17 above itemIdp6 2131362887, the widest step in item column 6.
     */
    public static final int itemIdq = 2131361896;
    public static final int itemIdq0 = 2131362013;
    public static final int itemIdq1 = 2131362187;
    public static final int itemIdq2 = 2131362357;
    public static final int itemIdq3 = 2131362520;
    public static final int itemIdq4 = 2131362625;
    public static final int itemIdq5 = 2131362744;
    public static final int itemIdq6 = 2131362904;
    public static final int itemIdq7 = 2131363019;

    /**
     * itemIdr0 at 2131362022 is 9 above itemIdq0 2131362013. itemIdr4 at 2131362631 is 6 above
     * itemIdq4.
     */
    public static final int itemIdr = 2131361900;
    public static final int itemIdr0 = 2131362022;
    public static final int itemIdr1 = 2131362188;
    public static final int itemIdr2 = 2131362358;
    public static final int itemIdr3 = 2131362525;
    public static final int itemIdr4 = 2131362631;
    public static final int itemIdr5 = 2131362752;
    public static final int itemIdr6 = 2131362906;
    public static final int itemIdr7 = 2131363020;

    /**
     * itemIds0 at 2131362029 is 7 above itemIdr0. itemIds base at 2131361905 is 5 above itemIdr.
     */
    public static final int itemIds = 2131361905;
    public static final int itemIds0 = 2131362029;
    public static final int itemIds1 = 2131362189;
    public static final int itemIds2 = 2131362359;
    public static final int itemIds3 = 2131362526;
    public static final int itemIds4 = 2131362632;
    public static final int itemIds5 = 2131362753;
    public static final int itemIds6 = 2131362907;
    public static final int itemIds7 = 2131363021;

    /**
     * itemIdt2 at 2131362368 is 9 above itemIds2 2131362359, and itemIdt4 at 2131362638 is 6 above
     * itemIds4.
     */
    public static final int itemIdt = 2131361909;
    public static final int itemIdt0 = 2131362033;
    public static final int itemIdt1 = 2131362190;
    public static final int itemIdt2 = 2131362368;
    public static final int itemIdt3 = 2131362528;
    public static final int itemIdt4 = 2131362638;
    public static final int itemIdt5 = 2131362754;
    public static final int itemIdt6 = 2131362908;
    public static final int itemIdt7 = 2131363022;

    /**
     * u is the last group with a suffix-7 field. itemIdu7 at 2131363031 is 9 above itemIdt7
     * 2131363022 and tops every literal in the class.
     */
    public static final int itemIdu = 2131361911;
    public static final int itemIdu0 = 2131362034;
    public static final int itemIdu1 = 2131362191;
    public static final int itemIdu2 = 2131362370;
    public static final int itemIdu3 = 2131362529;
    public static final int itemIdu4 = 2131362640;
    public static final int itemIdu5 = 2131362755;
    public static final int itemIdu6 = 2131362913;
    public static final int itemIdu7 = 2131363031;

    /**
     * From v on there is no suffix 7, so column 7 ends at itemIdu7. itemIdv1 at 2131362194 is 3
     * above itemIdu1.
     */
    public static final int itemIdv = 2131361914;
    public static final int itemIdv0 = 2131362035;
    public static final int itemIdv1 = 2131362194;
    public static final int itemIdv2 = 2131362371;
    public static final int itemIdv3 = 2131362530;
    public static final int itemIdv4 = 2131362642;
    public static final int itemIdv5 = 2131362756;
    public static final int itemIdv6 = 2131362914;

    /**
     * itemIdw0 at 2131362041 is 6 above itemIdv0 2131362035. itemIdw2 at 2131362376 is 5 above
     * itemIdv2.
     */
    public static final int itemIdw = 2131361915;
    public static final int itemIdw0 = 2131362041;
    public static final int itemIdw1 = 2131362195;
    public static final int itemIdw2 = 2131362376;
    public static final int itemIdw3 = 2131362531;
    public static final int itemIdw4 = 2131362644;
    public static final int itemIdw5 = 2131362757;
    public static final int itemIdw6 = 2131362916;

    /**
     * itemIdx0 at 2131362055 is 14 above itemIdw0 2131362041. itemIdx5 at 2131362758 is 1 above
     * itemIdw5.
     */
    public static final int itemIdx = 2131361919;
    public static final int itemIdx0 = 2131362055;
    public static final int itemIdx1 = 2131362197;
    public static final int itemIdx2 = 2131362380;
    public static final int itemIdx3 = 2131362532;
    public static final int itemIdx4 = 2131362645;
    public static final int itemIdx5 = 2131362758;
    public static final int itemIdx6 = 2131362917;

    /**
     * itemIdy1 at 2131362201 is 4 above itemIdx1. itemIdy5 at 2131362760 is 2 above itemIdx5.
     */
    public static final int itemIdy = 2131361920;
    public static final int itemIdy0 = 2131362057;
    public static final int itemIdy1 = 2131362201;
    public static final int itemIdy2 = 2131362385;
    public static final int itemIdy3 = 2131362533;
    public static final int itemIdy4 = 2131362646;
    public static final int itemIdy5 = 2131362760;
    public static final int itemIdy6 = 2131362919;

    /**
     * z is the last item group. Each z value sits just below the matching view column: itemIdz is
     * 2 below viewIdA, and itemIdz0 is one below viewIdA0.
     */
    public static final int itemIdz = 2131361925;
    public static final int itemIdz0 = 2131362058;
    public static final int itemIdz1 = 2131362206;
    public static final int itemIdz2 = 2131362389;
    public static final int itemIdz3 = 2131362535;
    public static final int itemIdz4 = 2131362648;
    public static final int itemIdz5 = 2131362765;
    public static final int itemIdz6 = 2131362920;

    /*
     * View ids that the code reads by name (findViewById and fragment containers). Each one is the
     * generated id of the same name, declared in res/values/ids.xml.
     */
    public static final int WebView = R.id.WebView;
    /**
     * Each alias reads R.id directly, so removing or renaming the id in resources stops this class
     * from compiling until the field is renamed too. The aliases appear in case-sensitive
     * character order, with uppercase before underscore and underscore before lowercase, which is
     * why WebView precedes acceptButton and a new alias belongs at the place that order gives. If
     * R.id fields are not compile-time constants, these values are set when this class initialises
     * and cannot be used as switch case labels.
     */
    public static final int acceptButton = R.id.acceptButton;
    public static final int acceptedCount = R.id.acceptedCount;
    public static final int accuracy = R.id.accuracy;
    public static final int accuracyProgress = R.id.accuracyProgress;
    public static final int accuracyRequiredText = R.id.accuracyRequiredText;
    public static final int accuracyRequirementText = R.id.accuracyRequirementText;
    public static final int accuracyThresholdMessage = R.id.accuracyThresholdMessage;
    public static final int actionButton = R.id.actionButton;
    public static final int action_3 = R.id.action_3;
    public static final int action_bar = R.id.action_bar;
    public static final int addBackPhotoButton = R.id.addBackPhotoButton;
    public static final int addBackPhotoGroup = R.id.addBackPhotoGroup;
    public static final int addFrontPhotoButton = R.id.addFrontPhotoButton;
    public static final int addFrontPhotoGroup = R.id.addFrontPhotoGroup;
    public static final int add_btn = R.id.add_btn;
    public static final int address = R.id.address;
    public static final int addressInputLayout = R.id.addressInputLayout;
    public static final int ageGroupSpinner = R.id.ageGroupSpinner;
    public static final int amazonLayout = R.id.amazonLayout;
    public static final int amountSeekBar = R.id.amountSeekBar;
    public static final int amountText = R.id.amountText;
    public static final int appBar = R.id.appBar;
    public static final int applyFilter = R.id.applyFilter;
    public static final int audioImage = R.id.audioImage;
    /**
     * audioImage and audio_view are separate fields bound to separate R.id names. A lookup must
     * use the exact spelling the layout uses, because findViewById returns null when the hierarchy
     * holds no view with that id.
     */
    public static final int audio_view = R.id.audio_view;
    public static final int backImage = R.id.backImage;
    public static final int backImageProgress = R.id.backImageProgress;
    public static final int backPhotoButton = R.id.backPhotoButton;
    public static final int backText = R.id.backText;
    /**
     * back_Btn and btnBack at the later position are distinct ids, and one cannot stand in for the
     * other.
     */
    public static final int back_Btn = R.id.back_Btn;
    public static final int badgeIcon = R.id.badgeIcon;
    public static final int badgeLayout = R.id.badgeLayout;
    public static final int badgeLogo = R.id.badgeLogo;
    public static final int badgeName = R.id.badgeName;
    public static final int badgeNameText = R.id.badgeNameText;
    public static final int badgeStateIcon = R.id.badgeStateIcon;
    public static final int balance = R.id.balance;
    public static final int balanceAmount = R.id.balanceAmount;
    public static final int balanceCaption = R.id.balanceCaption;
    public static final int balanceLabel = R.id.balanceLabel;
    public static final int banSubtitleText = R.id.banSubtitleText;
    public static final int bannedTimerText = R.id.bannedTimerText;
    public static final int bb_labels_list = R.id.bb_labels_list;
    public static final int bb_labels_search_list = R.id.bb_labels_search_list;
    /**
     * bb_opacity_fragment follows the two bb_labels_ entries because "o" sorts after "l". A
     * fragment transaction that targets this id needs a container with it in the current layout.
     */
    public static final int bb_opacity_fragment = R.id.bb_opacity_fragment;
    public static final int bitcoinAddressInput = R.id.bitcoinAddressInput;
    public static final int bitcoinLayout = R.id.bitcoinLayout;
    public static final int bitcoinLinkedGroup = R.id.bitcoinLinkedGroup;
    public static final int bitcoinRadioButton = R.id.bitcoinRadioButton;
    public static final int bitcoinStatusText = R.id.bitcoinStatusText;
    public static final int bonusAmountText = R.id.bonusAmountText;
    public static final int bonusLayout = R.id.bonusLayout;
    public static final int bottomSheetLabelList = R.id.bottomSheetLabelList;
    public static final int boundingBoxView = R.id.boundingBoxView;
    public static final int btnApply = R.id.btnApply;
    public static final int btnBack = R.id.btnBack;
    public static final int btnNext = R.id.btnNext;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int buttonClose = R.id.buttonClose;
    public static final int buttonKyc = R.id.buttonKyc;
    public static final int buttonRefresh = R.id.buttonRefresh;
    public static final int buttonRestart = R.id.buttonRestart;
    public static final int buttonSave = R.id.buttonSave;
    public static final int changePaypalButton = R.id.changePaypalButton;
    public static final int change_signature_image = R.id.change_signature_image;
    public static final int cheatSheetWebView = R.id.cheatSheetWebView;
    public static final int checkBoxNoBox = R.id.checkBoxNoBox;
    public static final int checkbox_tos = R.id.checkbox_tos;
    public static final int checkbox_tos_error = R.id.checkbox_tos_error;
    public static final int checkbox_tos_summary = R.id.checkbox_tos_summary;
    public static final int chkEmailDigest = R.id.chkEmailDigest;
    public static final int chkNotifications = R.id.chkNotifications;
    public static final int chkUncheckAll = R.id.chkUncheckAll;
    public static final int chkUnreadMessages = R.id.chkUnreadMessages;
    public static final int clear = R.id.clear;
    public static final int clear_signature_text = R.id.clear_signature_text;
    public static final int close = R.id.close;
    public static final int closeButton = R.id.closeButton;
    public static final int close_pad_image = R.id.close_pad_image;
    /**
     * container is an id from the imported com.hivereactnative.R. The explicit import makes the
     * unqualified R resolve there, even for short names such as this one.
     */
    public static final int container = R.id.container;
    public static final int contentGroup = R.id.contentGroup;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentPlayerView = R.id.contentPlayerView;
    public static final int country = R.id.country;
    public static final int countryInputLayout = R.id.countryInputLayout;
    public static final int deactivatedIcon = R.id.deactivatedIcon;
    public static final int descriptionLayout = R.id.descriptionLayout;
    public static final int descriptionText = R.id.descriptionText;
    public static final int difficultyText = R.id.difficultyText;
    public static final int doneButton = R.id.doneButton;
    public static final int draw_signature_image = R.id.draw_signature_image;
    public static final int drawerHint = R.id.drawerHint;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int earningsProgress = R.id.earningsProgress;
    public static final int earningsRequiredText = R.id.earningsRequiredText;
    public static final int earningsRequirementText = R.id.earningsRequirementText;
    public static final int earningsText = R.id.earningsText;
    public static final int editBitcoinAddressButton = R.id.editBitcoinAddressButton;
    public static final int edtOtherReason = R.id.edtOtherReason;
    public static final int educationSpinner = R.id.educationSpinner;
    public static final int eligibleGroup = R.id.eligibleGroup;
    public static final int email = R.id.email;
    public static final int emailEditText = R.id.emailEditText;
    public static final int emailInputLayout = R.id.emailInputLayout;
    /**
     * email_input_layout and emailInputLayout just above are two different ids, and each points
     * only at views declared with its own spelling.
     */
    public static final int email_input_layout = R.id.email_input_layout;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int emptyStatsLayout = R.id.emptyStatsLayout;
    public static final int emptyView = R.id.emptyView;
    public static final int endDate = R.id.endDate;
    public static final int endDateText = R.id.endDateText;
    public static final int errorLayout = R.id.errorLayout;
    public static final int errorRetryButton = R.id.errorRetryButton;
    public static final int etSearch = R.id.etSearch;
    public static final int expiredLayout = R.id.expiredLayout;
    public static final int expiredOverlay = R.id.expiredOverlay;
    public static final int featuredLabel = R.id.featuredLabel;
    public static final int feedback = R.id.feedback;
    public static final int filterBar = R.id.filterBar;
    public static final int filterCheckmark = R.id.filterCheckmark;
    public static final int filterContainer = R.id.filterContainer;
    public static final int filterCount = R.id.filterCount;
    public static final int filterIcon = R.id.filterIcon;
    public static final int filterText = R.id.filterText;
    public static final int filterTitle = R.id.filterTitle;
    /**
     * filter_Count is separate from filterCount earlier in the list. It sorts after filterTitle
     * because an underscore follows uppercase letters in character order.
     */
    public static final int filter_Count = R.id.filter_Count;
    public static final int filtersList = R.id.filtersList;
    public static final int filters_recycler = R.id.filters_recycler;
    public static final int findTaskButton = R.id.findTaskButton;
    public static final int firstBadge = R.id.firstBadge;
    public static final int firstBadgeDesc = R.id.firstBadgeDesc;
    public static final int firstDollarAmount = R.id.firstDollarAmount;
    public static final int forgotPassword = R.id.forgotPassword;
    public static final int frontImage = R.id.frontImage;
    public static final int frontImageProgress = R.id.frontImageProgress;
    public static final int frontPhotoButton = R.id.frontPhotoButton;
    public static final int genderSpinner = R.id.genderSpinner;
    public static final int headerRequestPayment = R.id.headerRequestPayment;
    public static final int historyButton = R.id.historyButton;
    public static final int imageAdd = R.id.imageAdd;
    public static final int imageColor = R.id.imageColor;
    public static final int imageColorDropdown = R.id.imageColorDropdown;
    public static final int imageDelete = R.id.imageDelete;
    public static final int imageFilterIcon = R.id.imageFilterIcon;
    public static final int imageLabel = R.id.imageLabel;
    public static final int imageMark = R.id.imageMark;
    public static final int imageRevert = R.id.imageRevert;
    public static final int imageSettingGroup = R.id.imageSettingGroup;
    public static final int imageSettingsContainer = R.id.imageSettingsContainer;
    public static final int imageSettingsHint = R.id.imageSettingsHint;
    public static final int imageSettingsLabel = R.id.imageSettingsLabel;
    public static final int imageTransformFlipVertical = R.id.imageTransformFlipVertical;
    public static final int imageTransformRotate = R.id.imageTransformRotate;
    public static final int imageTransformZoomIn = R.id.imageTransformZoomIn;
    public static final int imageTransformZoomOut = R.id.imageTransformZoomOut;
    public static final int imageUndo = R.id.imageUndo;
    public static final int image_settings = R.id.image_settings;
    public static final int imgClose = R.id.imgClose;
    public static final int instructionsWebView = R.id.instructionsWebView;
    public static final int jobDescription = R.id.jobDescription;
    public static final int jobDetailText = R.id.jobDetailText;
    public static final int jobFormat = R.id.jobFormat;
    public static final int jobFormatText = R.id.jobFormatText;
    public static final int jobLayout = R.id.jobLayout;
    public static final int jobPrice = R.id.jobPrice;
    public static final int jobStatsGroup = R.id.jobStatsGroup;
    public static final int jobTaskCount = R.id.jobTaskCount;
    public static final int jobTitle = R.id.jobTitle;
    public static final int jobTitleText = R.id.jobTitleText;
    public static final int jobType = R.id.jobType;
    public static final int jobsList = R.id.jobsList;
    public static final int labelList = R.id.labelList;
    public static final int labelToolbar = R.id.labelToolbar;
    public static final int language = R.id.language;
    public static final int languageButton = R.id.languageButton;
    public static final int languageCompetencySpinner = R.id.languageCompetencySpinner;
    public static final int languageInputLayout = R.id.languageInputLayout;
    public static final int languageList = R.id.languageList;
    public static final int languageSpinner = R.id.languageSpinner;
    /**
     * language_input_layout and languageInputLayout are distinct fields, so the two names are not
     * interchangeable at lookup time.
     */
    public static final int language_input_layout = R.id.language_input_layout;
    public static final int lastActive = R.id.lastActive;
    public static final int layoutError = R.id.layoutError;
    public static final int layoutResult = R.id.layoutResult;
    public static final int leaderboardList = R.id.leaderboardList;
    public static final int leaderboardTabs = R.id.leaderboardTabs;
    public static final int llEmptyNotifications = R.id.llEmptyNotifications;
    public static final int loader = R.id.loader;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int lockGroup = R.id.lockGroup;
    public static final int log_in_button = R.id.log_in_button;
    public static final int loginButton = R.id.loginButton;
    public static final int maritalStatusSpinner = R.id.maritalStatusSpinner;
    public static final int menuAnnotation = R.id.menuAnnotation;
    public static final int menuImage = R.id.menuImage;
    public static final int menuLayers = R.id.menuLayers;
    public static final int menuRestart = R.id.menuRestart;
    /**
     * message, like title and name elsewhere in this list, comes from the imported
     * com.hivereactnative.R. It is not the platform android.R.id field of the same name, and the
     * two need not hold equal values.
     */
    public static final int message = R.id.message;
    public static final int messageEditText = R.id.messageEditText;
    public static final int messageInputLayout = R.id.messageInputLayout;
    public static final int name = R.id.name;
    public static final int nameEditText = R.id.nameEditText;
    public static final int nameInputLayout = R.id.nameInputLayout;
    public static final int nameText = R.id.nameText;
    public static final int navView = R.id.navView;
    public static final int new_signup_button = R.id.new_signup_button;
    public static final int nextArrow = R.id.nextArrow;
    public static final int nextButton = R.id.nextButton;
    public static final int noBonusLayout = R.id.noBonusLayout;
    public static final int noHistoryText = R.id.noHistoryText;
    public static final int noTaskGroup = R.id.noTaskGroup;
    public static final int noTextCheckBox = R.id.noTextCheckBox;
    public static final int notEligibleGroup = R.id.notEligibleGroup;
    public static final int offlineLayout = R.id.offlineLayout;
    public static final int offlineRetryButton = R.id.offlineRetryButton;
    public static final int offlineRetryText = R.id.offlineRetryText;
    public static final int optionContainer = R.id.optionContainer;
    public static final int overlay = R.id.overlay;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int pageNumberText = R.id.pageNumberText;
    public static final int pager = R.id.pager;
    public static final int pager_indicator = R.id.pager_indicator;
    public static final int paidOnText = R.id.paidOnText;
    public static final int paidToText = R.id.paidToText;
    public static final int password = R.id.password;
    public static final int passwordConfirmation = R.id.passwordConfirmation;
    public static final int passwordInputLayout = R.id.passwordInputLayout;
    /**
     * password_input_layout and passwordInputLayout just above are two ids, so the two names are
     * not interchangeable at lookup time.
     */
    public static final int password_input_layout = R.id.password_input_layout;
    public static final int paymentAccount = R.id.paymentAccount;
    public static final int paymentEditIcon = R.id.paymentEditIcon;
    public static final int paymentMethodGroup = R.id.paymentMethodGroup;
    public static final int paymentMethodIcon = R.id.paymentMethodIcon;
    public static final int paymentMethodLabel = R.id.paymentMethodLabel;
    public static final int paymentMethodText = R.id.paymentMethodText;
    public static final int payoutThreshold = R.id.payoutThreshold;
    public static final int paypalEmailText = R.id.paypalEmailText;
    public static final int paypalErrorIcon = R.id.paypalErrorIcon;
    public static final int paypalIcon = R.id.paypalIcon;
    public static final int paypalLayout = R.id.paypalLayout;
    public static final int paypalLinkedGroup = R.id.paypalLinkedGroup;
    public static final int paypalLoginButton = R.id.paypalLoginButton;
    public static final int paypalStatusText = R.id.paypalStatusText;
    public static final int payrollAmount = R.id.payrollAmount;
    public static final int payrollContainer = R.id.payrollContainer;
    public static final int payrollDate = R.id.payrollDate;
    public static final int payrollList = R.id.payrollList;
    public static final int payrollStatus = R.id.payrollStatus;
    public static final int pendingCount = R.id.pendingCount;
    public static final int phone = R.id.phone;
    public static final int phoneInputLayout = R.id.phoneInputLayout;
    public static final int playerView = R.id.playerView;
    public static final int previousArrow = R.id.previousArrow;
    public static final int previousButton = R.id.previousButton;
    public static final int priceText = R.id.priceText;
    public static final int progressBar = R.id.progressBar;
    public static final int qualifierText = R.id.qualifierText;
    public static final int raceSpinner = R.id.raceSpinner;
    public static final int radioGroup = R.id.radioGroup;
    public static final int rankText = R.id.rankText;
    public static final int rbCountry = R.id.rbCountry;
    public static final int realOpacitySeekBar = R.id.realOpacitySeekBar;
    public static final int realVisibleCheckBox = R.id.realVisibleCheckBox;
    public static final int recyclerView = R.id.recyclerView;
    public static final int referral = R.id.referral;
    public static final int referralCodeText = R.id.referralCodeText;
    public static final int referralListText = R.id.referralListText;
    public static final int referralMessageText = R.id.referralMessageText;
    public static final int referralSubtitleText = R.id.referralSubtitleText;
    public static final int referralTitleText = R.id.referralTitleText;
    public static final int referral_button = R.id.referral_button;
    public static final int referral_edittext = R.id.referral_edittext;
    public static final int referral_input_layout = R.id.referral_input_layout;
    public static final int referrals = R.id.referrals;
    public static final int referreeAmountText = R.id.referreeAmountText;
    public static final int referrerAmountText = R.id.referrerAmountText;
    public static final int refresh = R.id.refresh;
    public static final int rejectedCount = R.id.rejectedCount;
    public static final int reloadText = R.id.reloadText;
    public static final int remainingBadgeCount = R.id.remainingBadgeCount;
    public static final int resetZoomButton = R.id.resetZoomButton;
    public static final int retryButton = R.id.retryButton;
    public static final int retryText = R.id.retryText;
    public static final int rvCountries = R.id.rvCountries;
    public static final int rvFilterList = R.id.rvFilterList;
    public static final int rvFind = R.id.rvFind;
    public static final int rvNotifications = R.id.rvNotifications;
    public static final int salaryText = R.id.salaryText;
    public static final int saveBitcoinAddressButton = R.id.saveBitcoinAddressButton;
    public static final int saveButton = R.id.saveButton;
    public static final int save_signature_text = R.id.save_signature_text;
    public static final int scrollView = R.id.scrollView;
    public static final int searchInput = R.id.searchInput;
    public static final int searchView = R.id.searchView;
    public static final int search_text = R.id.search_text;
    public static final int searchingText = R.id.searchingText;
    public static final int secondBadge = R.id.secondBadge;
    public static final int secondDollarAmount = R.id.secondDollarAmount;
    public static final int sendButton = R.id.sendButton;
    public static final int settingsTabs = R.id.settingsTabs;
    /**
     * settings_fragment sorts after settingsTabs because an underscore follows uppercase T.
     */
    public static final int settings_fragment = R.id.settings_fragment;
    public static final int shareText = R.id.shareText;
    public static final int signature_image = R.id.signature_image;
    public static final int signature_pad = R.id.signature_pad;
    public static final int signature_pad_layout = R.id.signature_pad_layout;
    public static final int signature_progress = R.id.signature_progress;
    public static final int signupBonusInfoButton = R.id.signupBonusInfoButton;
    public static final int signupButton = R.id.signupButton;
    public static final int signup_find_edittext = R.id.signup_find_edittext;
    public static final int signup_find_input_layout = R.id.signup_find_input_layout;
    public static final int skipButton = R.id.skipButton;
    public static final int skipText = R.id.skipText;
    /**
     * skip_button differs from skipButton two entries above, and each name binds to its own R.id
     * value.
     */
    public static final int skip_button = R.id.skip_button;
    public static final int social_login_layout = R.id.social_login_layout;
    public static final int sortIndicator = R.id.sortIndicator;
    public static final int sortText = R.id.sortText;
    public static final int startButton = R.id.startButton;
    public static final int startDate = R.id.startDate;
    public static final int startGroup = R.id.startGroup;
    public static final int statTitle = R.id.statTitle;
    public static final int statTypeLabel = R.id.statTypeLabel;
    public static final int statValue = R.id.statValue;
    public static final int staticOpacitySeekBar = R.id.staticOpacitySeekBar;
    public static final int staticOptionsGroup = R.id.staticOptionsGroup;
    public static final int staticVisibleCheckBox = R.id.staticVisibleCheckBox;
    public static final int statsChart = R.id.statsChart;
    public static final int statsDetailGroup = R.id.statsDetailGroup;
    public static final int statsPercentileGroup = R.id.statsPercentileGroup;
    public static final int statsRecyclerView = R.id.statsRecyclerView;
    public static final int statsTabs = R.id.statsTabs;
    public static final int statusLayout = R.id.statusLayout;
    public static final int statusText = R.id.statusText;
    public static final int step_detail = R.id.step_detail;
    public static final int step_title = R.id.step_title;
    public static final int submitButton = R.id.submitButton;
    /**
     * submit_button and submitButton just above are separate fields, as with the other camel-case
     * and underscore pairs in this list.
     */
    public static final int submit_button = R.id.submit_button;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tagChip = R.id.tagChip;
    public static final int tagLabel = R.id.tagLabel;
    public static final int taskCountText = R.id.taskCountText;
    public static final int taskImage = R.id.taskImage;
    public static final int task_subtitle = R.id.task_subtitle;
    public static final int task_title = R.id.task_title;
    public static final int task_title_new = R.id.task_title_new;
    public static final int tasksContainer = R.id.tasksContainer;
    public static final int tasksText = R.id.tasksText;
    public static final int tenPointsWorthText = R.id.tenPointsWorthText;
    public static final int termsAndConditions = R.id.termsAndConditions;
    public static final int termsCheckBox = R.id.termsCheckBox;
    public static final int termsError = R.id.termsError;
    /**
     * test is a plain alias like the rest, read from the same-named R.id field.
     */
    public static final int test = R.id.test;
    public static final int testEarningsHeading = R.id.testEarningsHeading;
    public static final int testEarningsProgressText = R.id.testEarningsProgressText;
    public static final int testPercentCompletionProgressText = R.id.testPercentCompletionProgressText;
    public static final int testStatus = R.id.testStatus;
    public static final int textCorrect = R.id.textCorrect;
    public static final int textEditLabel = R.id.textEditLabel;
    public static final int textFilterName = R.id.textFilterName;
    public static final int textFilterValue = R.id.textFilterValue;
    public static final int textLabel = R.id.textLabel;
    public static final int textMessage = R.id.textMessage;
    public static final int textReferralBonus = R.id.textReferralBonus;
    public static final int textReferralDate = R.id.textReferralDate;
    public static final int textReferralName = R.id.textReferralName;
    public static final int textReferralStatus = R.id.textReferralStatus;
    public static final int textResult = R.id.textResult;
    public static final int textRetry = R.id.textRetry;
    public static final int thirdDollarAmount = R.id.thirdDollarAmount;
    public static final int tierTabs = R.id.tierTabs;
    public static final int tierText = R.id.tierText;
    public static final int timeLeftText = R.id.timeLeftText;
    public static final int timerLayout = R.id.timerLayout;
    public static final int timerText = R.id.timerText;
    /**
     * title resolves against the imported com.hivereactnative.R, not the platform id of the same
     * name.
     */
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarBalance = R.id.toolbarBalance;
    public static final int toolbarBalanceLabel = R.id.toolbarBalanceLabel;
    public static final int toolbarBalanceLayout = R.id.toolbarBalanceLayout;
    public static final int toolbarContent = R.id.toolbarContent;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int totalBalanceText = R.id.totalBalanceText;
    public static final int totalCount = R.id.totalCount;
    public static final int totalEarnings = R.id.totalEarnings;
    public static final int totalTasks = R.id.totalTasks;
    public static final int transcriptionText = R.id.transcriptionText;
    public static final int truthBottomSheet = R.id.truthBottomSheet;
    public static final int truthContent = R.id.truthContent;
    public static final int truthDescription = R.id.truthDescription;
    public static final int truthImagesLayout = R.id.truthImagesLayout;
    public static final int truthImagesScroll = R.id.truthImagesScroll;
    public static final int truthLayout = R.id.truthLayout;
    public static final int truthScrollView = R.id.truthScrollView;
    public static final int tutorialImage = R.id.tutorialImage;
    public static final int tutorial_1_image = R.id.tutorial_1_image;
    public static final int tutorial_pager = R.id.tutorial_pager;
    public static final int tvCancel = R.id.tvCancel;
    public static final int tvClear = R.id.tvClear;
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int tvCountryName = R.id.tvCountryName;
    public static final int twentyPointsWorthText = R.id.twentyPointsWorthText;
    public static final int unlinkBitcoinButton = R.id.unlinkBitcoinButton;
    public static final int unlinkPaypalButton = R.id.unlinkPaypalButton;
    public static final int unlockMessageText = R.id.unlockMessageText;
    public static final int updatedOnText = R.id.updatedOnText;
    public static final int upload_group = R.id.upload_group;
    public static final int upload_hint_text = R.id.upload_hint_text;
    public static final int upload_signature_image = R.id.upload_signature_image;
    public static final int videoPlayerView = R.id.videoPlayerView;
    public static final int videoView = R.id.videoView;
    /**
     * video_view is distinct from videoView above it and from videoPlayerView. The three hold
     * separate R.id values.
     */
    public static final int video_view = R.id.video_view;
    /**
     * webView, WebView at the top of the list and webview further down are three fields, since
     * Java names are case-sensitive. Passing the wrong one to findViewById yields null if that id
     * is absent from the layout.
     */
    public static final int webView = R.id.webView;
    public static final int websiteButton = R.id.websiteButton;
    public static final int websiteCard = R.id.websiteCard;
    public static final int websiteMessageText = R.id.websiteMessageText;
    public static final int websiteText = R.id.websiteText;
    /**
     * webview sorts after websiteText because "v" follows "s", while webView sorts before it
     * because uppercase V precedes lowercase letters.
     */
    public static final int webview = R.id.webview;
    public static final int weeklyBonusMessage = R.id.weeklyBonusMessage;
    public static final int withdrawButton = R.id.withdrawButton;
    public static final int workAmountText = R.id.workAmountText;
    /**
     * workHoursSpinner is the last alias. An id whose name sorts after it in character order
     * belongs below this line.
     */
    public static final int workHoursSpinner = R.id.workHoursSpinner;
}
