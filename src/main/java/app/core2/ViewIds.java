package app.core2;

/**
 * The constants are in no sorted order, so look one up by name, never by position. A new id can go
 * anywhere, but it must not reuse a value already here.
 */
public final class ViewIds {
    /* resource ids, each named after its hex value */
    public final static int view7f090175 = 2131296629;
    /**
     * Every name here is 0x7f09 followed by four hex digits that differ per constant. The value is
     * the name read as hex. Example: 0x7f090297 = 0x7f090000 (2131296256) + 0x297 (663) =
     * 2131296919. Changing a value without renaming its constant breaks this rule.
     */
    public final static int view7f090297 = 2131296919;
    public final static int view7f0903da = 2131297242;
    public final static int view7f090176 = 2131296630;
    public final static int view7f0902a5 = 2131296933;
    public final static int view7f0903ed = 2131297261;
    public final static int view7f090178 = 2131296632;
    public final static int view7f0902a6 = 2131296934;
    public final static int view7f09017b = 2131296635;
    public final static int view7f0902a9 = 2131296937;
    public final static int view7f09017e = 2131296638;
    public final static int view7f0902ad = 2131296941;
    public final static int view7f090180 = 2131296640;
    public final static int view7f0902d2 = 2131296978;
    public final static int view7f090181 = 2131296641;
    public final static int view7f09030a = 2131297034;
    public final static int view7f090182 = 2131296642;
    public final static int view7f090328 = 2131297064;
    public final static int view7f090183 = 2131296643;
    public final static int view7f090335 = 2131297077;
    public final static int view7f090184 = 2131296644;
    public final static int view7f090336 = 2131297078;
    public final static int view7f090185 = 2131296645;
    public final static int view7f09033a = 2131297082;
    public final static int view7f090186 = 2131296646;
    public final static int view7f09033b = 2131297083;
    public final static int view7f090187 = 2131296647;
    public final static int view7f09033d = 2131297085;
    public final static int view7f090188 = 2131296648;
    public final static int view7f09033f = 2131297087;
    public final static int view7f09018b = 2131296651;
    public final static int view7f090342 = 2131297090;
    public final static int view7f09018c = 2131296652;
    public final static int view7f090345 = 2131297093;
    public final static int view7f0901ca = 2131296714;
    public final static int view7f090346 = 2131297094;
    public final static int view7f0901cc = 2131296716;
    public final static int view7f090349 = 2131297097;
    public final static int view7f0901d5 = 2131296725;
    public final static int view7f09034b = 2131297099;
    public final static int view7f0901d6 = 2131296726;
    public final static int view7f09034e = 2131297102;
    public final static int view7f0901d7 = 2131296727;
    public final static int view7f090350 = 2131297104;
    public final static int view7f0901df = 2131296735;
    public final static int view7f090355 = 2131297109;
    public final static int view7f0901e0 = 2131296736;
    public final static int view7f090359 = 2131297113;
    public final static int view7f0901e1 = 2131296737;
    public final static int view7f09035a = 2131297114;
    public final static int view7f0901e3 = 2131296739;
    public final static int view7f09035c = 2131297116;
    public final static int view7f0901e4 = 2131296740;
    public final static int view7f090360 = 2131297120;

    /**
     * This is the lowest entry in the class: 2131296256 + 0x6e (110) = 2131296366. The highest is
     * view7f0903ed at 2131297261, so every value lies in that range.
     */
    public final static int view7f09006e = 2131296366;
    public final static int view7f0901e6 = 2131296742;
    public final static int view7f090361 = 2131297121;
    public final static int view7f09006f = 2131296367;
    public final static int view7f0901e9 = 2131296745;
    public final static int view7f090369 = 2131297129;
    public final static int view7f090073 = 2131296371;
    public final static int view7f0901f7 = 2131296759;
    public final static int view7f09036a = 2131297130;
    public final static int view7f090074 = 2131296372;
    public final static int view7f090205 = 2131296773;
    public final static int view7f09036f = 2131297135;
    public final static int view7f090075 = 2131296373;
    public final static int view7f09024a = 2131296842;
    public final static int view7f090374 = 2131297140;
    public final static int view7f090076 = 2131296374;
    public final static int view7f09024e = 2131296846;
    public final static int view7f090379 = 2131297145;
    public final static int view7f09007b = 2131296379;
    public final static int view7f090251 = 2131296849;
    public final static int view7f09037c = 2131297148;
    public final static int view7f090081 = 2131296385;
    public final static int view7f090256 = 2131296854;
    public final static int view7f09037d = 2131297149;
    public final static int view7f090096 = 2131296406;
    public final static int view7f090259 = 2131296857;
    public final static int view7f09037e = 2131297150;
    public final static int view7f0900b6 = 2131296438;
    public final static int view7f09026d = 2131296877;
    public final static int view7f090384 = 2131297156;
    public final static int view7f0900b7 = 2131296439;
    public final static int view7f090277 = 2131296887;
    public final static int view7f090395 = 2131297173;
    public final static int view7f0900b8 = 2131296440;
    public final static int view7f090278 = 2131296888;
    public final static int view7f09039d = 2131297181;
    public final static int view7f0900b9 = 2131296441;
    public final static int view7f090279 = 2131296889;
    public final static int view7f0903a0 = 2131297184;
    public final static int view7f0900ba = 2131296442;
    public final static int view7f09027a = 2131296890;
    public final static int view7f0903a8 = 2131297192;
    public final static int view7f0900bb = 2131296443;
    public final static int view7f09027b = 2131296891;
    public final static int view7f0903aa = 2131297194;
    public final static int view7f0900ca = 2131296458;
    public final static int view7f09027c = 2131296892;
    public final static int view7f0903ab = 2131297195;
    public final static int view7f0900cb = 2131296459;
    public final static int view7f09027d = 2131296893;
    public final static int view7f0903ad = 2131297197;
    public final static int view7f0900cc = 2131296460;
    public final static int view7f09027e = 2131296894;
    public final static int view7f0903b6 = 2131297206;
    public final static int view7f0900ce = 2131296462;
    public final static int view7f090287 = 2131296903;
    public final static int view7f0903b8 = 2131297208;
    public final static int view7f090122 = 2131296546;
    public final static int view7f090288 = 2131296904;
    public final static int view7f0903b9 = 2131297209;
    public final static int view7f090138 = 2131296568;
    public final static int view7f09028c = 2131296908;
    public final static int view7f0903bb = 2131297211;
    public final static int view7f090139 = 2131296569;
    public final static int view7f09028e = 2131296910;
    public final static int view7f0903c0 = 2131297216;
    public final static int view7f090170 = 2131296624;
    public final static int view7f09028f = 2131296911;
    public final static int view7f0903c4 = 2131297220;
    public final static int view7f090171 = 2131296625;
    public final static int view7f090290 = 2131296912;
    public final static int view7f0903c8 = 2131297224;
    public final static int view7f090172 = 2131296626;
    public final static int view7f090291 = 2131296913;
    public final static int view7f0903cb = 2131297227;
    public final static int view7f090173 = 2131296627;
    public final static int view7f090296 = 2131296918;
    /**
     * Same rule as above: 0x3d5 = 981, so 2131296256 + 981 = 2131297237.
     */
    public final static int view7f0903d5 = 2131297237;
    /**
     * The progress overlay of BaseActivity's screens (resource id progress_overlay).
     */
    public final static int PROGRESS_OVERLAY = com.solralio.curb.driver.R.id.progress_overlay;
}
