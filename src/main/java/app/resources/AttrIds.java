/*
 * Holds groups of attribute ids as int arrays and, for each group, int constants that give where
 * one attribute sits in that array, so code that reads values by position can name a slot instead
 * of writing a bare index. Array values are written in decimal while the names use hex. Every
 * member is a static final field and the class has no methods, so nothing here depends on call
 * order or on shared mutable setup.
 */
package app.resources;

// Styleable attribute arrays and the positions of attributes within them.
// An array is named after the hex ids of its first and last attribute; an index
// constant is named after its array and the hex id of the attribute it points at.
public final class AttrIds {
   /**
    * The decimal entries match the hex in the names: 16843919 minus 16842752 (0x01010000) is 1167,
    * which is 0x48F, so index 1 holds 0x0101048F. Likewise 2130903380 minus 2130903040
    * (0x7F030000) is 340, which is 0x154, so index 4 holds 0x7F030154. The eight values ascend,
    * and the last id in the name, 0x7F030396 (2130903958), is the final entry, at index 7.
    */
   public static final int[] STYLEABLE_010100D4_7F030396 = new int[]{16842964, 16843919, 16844096, 2130903360, 2130903380, 2130903607, 2130903608, 2130903958};
   /**
    * Index constants count from zero in array order. Inserting an attribute in the middle of an
    * array shifts every later position by one, so the array and its constants must be edited
    * together.
    */
   public static final int STYLEABLE_010100D4_7F030396_010100D4 = 0;
   public static final int STYLEABLE_010100D4_7F030396_0101048F = 1;
   public static final int STYLEABLE_010100D4_7F030396_01010540 = 2;
   public static final int STYLEABLE_010100D4_7F030396_7F030140 = 3;
   public static final int STYLEABLE_010100D4_7F030396_7F030154 = 4;
   public static final int STYLEABLE_010100D4_7F030396_7F030237 = 5;
   public static final int STYLEABLE_010100D4_7F030396_7F030238 = 6;
   public static final int STYLEABLE_010100D4_7F030396_7F030396 = 7;

   /**
    * Holds only two consecutive ids: 2130903604 is 2130903040 + 564, or 0x7F030234, and 2130903605
    * is 0x7F030235. The array's name therefore lists both of its members.
    */
   public static final int[] STYLEABLE_7F030234_7F030235 = new int[]{2130903604, 2130903605};
   public static final int STYLEABLE_7F030234_7F030235_7F030234 = 0;
   public static final int STYLEABLE_7F030234_7F030235_7F030235 = 1;

   /**
    * Seven ids in ascending order. The last, 2130904105, is 2130903040 + 1065, which is
    * 0x7F030429, matching index 6. Wide jumps between ids, such as from 0x7F030056 to 0x7F0301B1,
    * do not matter, because the constants count array positions, not the distance between ids.
    */
   public static final int[] STYLEABLE_7F03004A_7F030429 = new int[]{2130903114, 2130903124, 2130903126, 2130903473, 2130903758, 2130903829, 2130904105};
   public static final int STYLEABLE_7F03004A_7F030429_7F03004A = 0;
   public static final int STYLEABLE_7F03004A_7F030429_7F030054 = 1;
   public static final int STYLEABLE_7F03004A_7F030429_7F030056 = 2;
   public static final int STYLEABLE_7F03004A_7F030429_7F0301B1 = 3;
   public static final int STYLEABLE_7F03004A_7F030429_7F0302CE = 4;
   public static final int STYLEABLE_7F03004A_7F030429_7F030315 = 5;
   public static final int STYLEABLE_7F03004A_7F030429_7F030429 = 6;

   /**
    * One attribute can sit at different positions in different arrays. 0x7F030140 (2130903360) is
    * at index 1 here but at index 3 in the first array, so an index constant only fits the array
    * whose name it begins with.
    */
   public static final int[] STYLEABLE_7F030052_7F0302F3 = new int[]{2130903122, 2130903360, 2130903500, 2130903503, 2130903505, 2130903506, 2130903509, 2130903521, 2130903522, 2130903523, 2130903530, 2130903795};
   public static final int STYLEABLE_7F030052_7F0302F3_7F030052 = 0;
   public static final int STYLEABLE_7F030052_7F0302F3_7F030140 = 1;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301CC = 2;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301CF = 3;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301D1 = 4;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301D2 = 5;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301D5 = 6;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301E1 = 7;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301E2 = 8;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301E3 = 9;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0301EA = 10;
   public static final int STYLEABLE_7F030052_7F0302F3_7F0302F3 = 11;

   /**
    * One 0x0101 id comes first: 16843840 is 16842752 + 1088, which is 0x01010440. The 0x7F03 ids
    * follow it. The array stays in ascending numeric order, and 16843840 is far below 2130903122.
    */
   public static final int[] STYLEABLE_01010440_7F03036B = new int[]{16843840, 2130903122, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903139, 2130903140, 2130903141, 2130903452, 2130903912, 2130903915};
   public static final int STYLEABLE_01010440_7F03036B_01010440 = 0;
   public static final int STYLEABLE_01010440_7F03036B_7F030052 = 1;
   public static final int STYLEABLE_01010440_7F03036B_7F03005D = 2;
   public static final int STYLEABLE_01010440_7F03036B_7F03005E = 3;
   public static final int STYLEABLE_01010440_7F03036B_7F03005F = 4;
   public static final int STYLEABLE_01010440_7F03036B_7F030060 = 5;
   public static final int STYLEABLE_01010440_7F03036B_7F030061 = 6;
   public static final int STYLEABLE_01010440_7F03036B_7F030063 = 7;
   public static final int STYLEABLE_01010440_7F03036B_7F030064 = 8;
   public static final int STYLEABLE_01010440_7F03036B_7F030065 = 9;
   public static final int STYLEABLE_01010440_7F03036B_7F03019C = 10;
   public static final int STYLEABLE_01010440_7F03036B_7F030368 = 11;

   /**
    * This array has 42 entries, at positions 0 through 41. The seven 0x0101 ids fill indexes 0 to
    * 6, and the 0x7F03 ids start at index 7. For example, 2130903187 minus 2130903040 is 147,
    * which is 0x93, giving 0x7F030093 at index 7. The final entry, 2130904036, is 2130903040 +
    * 996, or 0x7F0303E4, at index 41.
    */
   public static final int[] STYLEABLE_01010034_7F0303E4 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903187, 2130903188, 2130903191, 2130903192, 2130903194, 2130903195, 2130903196, 2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903203, 2130903204, 2130903209, 2130903210, 2130903211, 2130903213, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903371, 2130903463, 2130903476, 2130903480, 2130903894, 2130903912, 2130903915, 2130903924, 2130904032, 2130904036};
   public static final int STYLEABLE_01010034_7F0303E4_01010034 = 0;
   public static final int STYLEABLE_01010034_7F0303E4_01010095 = 1;
   public static final int STYLEABLE_01010034_7F0303E4_01010098 = 2;
   public static final int STYLEABLE_01010034_7F0303E4_010100AB = 3;
   public static final int STYLEABLE_01010034_7F0303E4_0101011F = 4;
   public static final int STYLEABLE_01010034_7F0303E4_0101014F = 5;
   public static final int STYLEABLE_01010034_7F0303E4_010101E5 = 6;
   public static final int STYLEABLE_01010034_7F0303E4_7F030093 = 7;
   public static final int STYLEABLE_01010034_7F0303E4_7F030094 = 8;
   public static final int STYLEABLE_01010034_7F0303E4_7F030097 = 9;
   public static final int STYLEABLE_01010034_7F0303E4_7F030098 = 10;
   public static final int STYLEABLE_01010034_7F0303E4_7F03009A = 11;
   public static final int STYLEABLE_01010034_7F0303E4_7F03009B = 12;
   public static final int STYLEABLE_01010034_7F0303E4_7F03009C = 13;
   public static final int STYLEABLE_01010034_7F0303E4_7F03009E = 14;
   public static final int STYLEABLE_01010034_7F0303E4_7F03009F = 15;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300A0 = 16;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300A1 = 17;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300A2 = 18;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300A3 = 19;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300A4 = 20;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300A9 = 21;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300AA = 22;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300AB = 23;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300AD = 24;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300BB = 25;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300BC = 26;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300BD = 27;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300BE = 28;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300BF = 29;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300C0 = 30;
   public static final int STYLEABLE_01010034_7F0303E4_7F0300C1 = 31;
   public static final int STYLEABLE_01010034_7F0303E4_7F03014B = 32;
   public static final int STYLEABLE_01010034_7F0303E4_7F0301A7 = 33;
   public static final int STYLEABLE_01010034_7F0303E4_7F0301B4 = 34;
   public static final int STYLEABLE_01010034_7F0303E4_7F0301B8 = 35;
   public static final int STYLEABLE_01010034_7F0303E4_7F030356 = 36;
   public static final int STYLEABLE_01010034_7F0303E4_7F030368 = 37;
   /**
    * Counting positions confirms this value: index 36 holds 2130903894, so index 39 holds
    * 2130903924, which is 2130903040 + 884, or 0x7F030374.
    */
   public static final int STYLEABLE_01010034_7F0303E4_7F030374 = 39;
   public static final int STYLEABLE_01010034_7F0303E4_7F0303E0 = 40;
   public static final int STYLEABLE_01010034_7F0303E4_7F0303E4 = 41;

   /**
    * Seven ascending ids. The first, 2130903186, is 2130903040 + 146, which is 0x7F030092. Index 4
    * holds 2130903910, which is 2130903040 + 870, or 0x7F030366.
    */
   public static final int[] STYLEABLE_7F030092_7F03037B = new int[]{2130903186, 2130903205, 2130903206, 2130903207, 2130903910, 2130903930, 2130903931};
   public static final int STYLEABLE_7F030092_7F03037B_7F030092 = 0;
   public static final int STYLEABLE_7F030092_7F03037B_7F0300A5 = 1;
   public static final int STYLEABLE_7F030092_7F03037B_7F0300A6 = 2;
   public static final int STYLEABLE_7F030092_7F03037B_7F0300A7 = 3;
   public static final int STYLEABLE_7F030092_7F03037B_7F030366 = 4;
   public static final int STYLEABLE_7F030092_7F03037B_7F03037A = 5;
   public static final int STYLEABLE_7F030092_7F03037B_7F03037B = 6;

   /**
    * These two ids are not consecutive. 0x7F0300B7 (2130903223) and 0x7F0300BA (2130903226) are
    * three apart, yet they sit at indexes 0 and 1.
    */
   public static final int[] STYLEABLE_7F0300B7_7F0300BA = new int[]{2130903223, 2130903226};
   public static final int STYLEABLE_7F0300B7_7F0300BA_7F0300B7 = 0;
   public static final int STYLEABLE_7F0300B7_7F0300BA_7F0300BA = 1;

   /**
    * Index 1 holds 2130903750, which is 2130903040 + 710, or 0x7F0302C6. The same id is the only
    * entry of STYLEABLE_7F0302C6 further down.
    */
   public static final int[] STYLEABLE_7F0300B8_7F030367 = new int[]{2130903224, 2130903750, 2130903911};
   public static final int STYLEABLE_7F0300B8_7F030367_7F0300B8 = 0;
   public static final int STYLEABLE_7F0300B8_7F030367_7F0302C6 = 1;
   public static final int STYLEABLE_7F0300B8_7F030367_7F030367 = 2;

   /**
    * Index 2 holds 2130903389, which is 2130903040 + 349, or 0x7F03015D. Index 0 holds 2130903237,
    * which is 0x7F0300C5.
    */
   public static final int[] STYLEABLE_7F0300C5_7F030378 = new int[]{2130903237, 2130903360, 2130903389, 2130903463, 2130903924, 2130903928};
   public static final int STYLEABLE_7F0300C5_7F030378_7F0300C5 = 0;
   public static final int STYLEABLE_7F0300C5_7F030378_7F03015D = 2;
   public static final int STYLEABLE_7F0300C5_7F030378_7F0301A7 = 3;
   public static final int STYLEABLE_7F0300C5_7F030378_7F030374 = 4;
   public static final int STYLEABLE_7F0300C5_7F030378_7F030378 = 5;

   /**
    * 0x7F03005B (2130903131) sits at index 0 here. It is also the single entry of
    * STYLEABLE_7F03005B below, again at index 0.
    */
   public static final int[] STYLEABLE_7F03005B_7F03005C = new int[]{2130903131, 2130903132};
   public static final int STYLEABLE_7F03005B_7F03005C_7F03005B = 0;
   public static final int STYLEABLE_7F03005B_7F03005C_7F03005C = 1;

   /**
    * There are 17 entries. The first, 16842766, is 16842752 + 14, which is 0x0101000E. The last,
    * 2130904101, is 2130903040 + 1061, or 0x7F030425, at index 16.
    */
   public static final int[] STYLEABLE_0101000E_7F030425 = new int[]{16842766, 2130903122, 2130903123, 2130903142, 2130903360, 2130903371, 2130903396, 2130903397, 2130903463, 2130903474, 2130903760, 2130903877, 2130903894, 2130903912, 2130903915, 2130903924, 2130904101};
   public static final int STYLEABLE_0101000E_7F030425_0101000E = 0;
   public static final int STYLEABLE_0101000E_7F030425_7F030052 = 1;
   public static final int STYLEABLE_0101000E_7F030425_7F030053 = 2;
   public static final int STYLEABLE_0101000E_7F030425_7F030066 = 3;
   public static final int STYLEABLE_0101000E_7F030425_7F030140 = 4;
   public static final int STYLEABLE_0101000E_7F030425_7F03014B = 5;
   public static final int STYLEABLE_0101000E_7F030425_7F030164 = 6;
   public static final int STYLEABLE_0101000E_7F030425_7F030165 = 7;
   public static final int STYLEABLE_0101000E_7F030425_7F0301A7 = 8;
   public static final int STYLEABLE_0101000E_7F030425_7F0301B2 = 9;
   public static final int STYLEABLE_0101000E_7F030425_7F0302D0 = 10;
   public static final int STYLEABLE_0101000E_7F030425_7F030345 = 11;
   public static final int STYLEABLE_0101000E_7F030425_7F030356 = 12;
   public static final int STYLEABLE_0101000E_7F030425_7F030374 = 15;
   public static final int STYLEABLE_0101000E_7F030425_7F030425 = 16;

   /**
    * A one-entry array: its first and last id are the same, so the id appears once in the array
    * name and once more in the index constant's name.
    */
   public static final int[] STYLEABLE_7F03005B = new int[]{2130903131};
   public static final int STYLEABLE_7F03005B_7F03005B = 0;

   public static final int[] STYLEABLE_7F0301DD_7F03023C = new int[]{2130903517, 2130903612};
   public static final int STYLEABLE_7F0301DD_7F03023C_7F0301DD = 0;
   public static final int STYLEABLE_7F0301DD_7F03023C_7F03023C = 1;

   /**
    * Three ascending ids: 16843017 is 16842752 + 265 (0x01010109), 16843264 is 16842752 + 512
    * (0x01010200), and 2130903448 is 2130903040 + 408 (0x7F030198).
    */
   public static final int[] STYLEABLE_01010109_7F030198 = new int[]{16843017, 16843264, 2130903448};
   public static final int STYLEABLE_01010109_7F030198_01010109 = 0;
   public static final int STYLEABLE_01010109_7F030198_01010200 = 1;
   public static final int STYLEABLE_01010109_7F030198_7F030198 = 2;

   /**
    * Its single entry, 16843296, is 16842752 + 544, which is 0x01010220.
    */
   public static final int[] STYLEABLE_01010220 = new int[]{16843296};
   public static final int STYLEABLE_01010220_01010220 = 0;

   /**
    * There are 21 entries. Indexes 1 to 4 hold 0x010101B7 through 0x010101BA; for example,
    * 16843191 is 16842752 + 439, or 0x1B7. The same four ids open the array at
    * STYLEABLE_010101B7_7F0301E3, where they sit at indexes 0 to 3.
    */
   public static final int[] STYLEABLE_010100D4_7F030399 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903122, 2130903123, 2130903295, 2130903360, 2130903475, 2130903477, 2130903478, 2130903479, 2130903481, 2130903482, 2130903894, 2130903912, 2130903915, 2130903960, 2130903961};
   public static final int STYLEABLE_010100D4_7F030399_010100D4 = 0;
   public static final int STYLEABLE_010100D4_7F030399_010101B7 = 1;
   public static final int STYLEABLE_010100D4_7F030399_010101B8 = 2;
   public static final int STYLEABLE_010100D4_7F030399_010101B9 = 3;
   public static final int STYLEABLE_010100D4_7F030399_010101BA = 4;
   public static final int STYLEABLE_010100D4_7F030399_010101E5 = 5;
   public static final int STYLEABLE_010100D4_7F030399_7F030052 = 6;
   public static final int STYLEABLE_010100D4_7F030399_7F030053 = 7;
   public static final int STYLEABLE_010100D4_7F030399_7F0300FF = 8;
   public static final int STYLEABLE_010100D4_7F030399_7F030140 = 9;
   public static final int STYLEABLE_010100D4_7F030399_7F0301B3 = 10;
   public static final int STYLEABLE_010100D4_7F030399_7F0301B5 = 11;
   public static final int STYLEABLE_010100D4_7F030399_7F0301B6 = 12;
   public static final int STYLEABLE_010100D4_7F030399_7F0301B7 = 13;
   public static final int STYLEABLE_010100D4_7F030399_7F0301B9 = 14;
   public static final int STYLEABLE_010100D4_7F030399_7F0301BA = 15;
   public static final int STYLEABLE_010100D4_7F030399_7F030356 = 16;
   public static final int STYLEABLE_010100D4_7F030399_7F030398 = 19;
   public static final int STYLEABLE_010100D4_7F030399_7F030399 = 20;

   /**
    * Three ids. 2130903185 is 0x7F030091, and the last, 2130903931, is 2130903040 + 891, or
    * 0x7F03037B, at index 2.
    */
   public static final int[] STYLEABLE_7F030091_7F03037B = new int[]{2130903185, 2130903910, 2130903931};
   public static final int STYLEABLE_7F030091_7F03037B_7F030091 = 0;
   public static final int STYLEABLE_7F030091_7F03037B_7F030366 = 1;
   public static final int STYLEABLE_7F030091_7F03037B_7F03037B = 2;

   /**
    * Index 1 holds 2130903319, which is 2130903040 + 279, or 0x7F030117. Index 0 holds 16843277,
    * which is 16842752 + 525, or 0x0101020D.
    */
   public static final int[] STYLEABLE_0101020D_7F030445 = new int[]{16843277, 2130903319, 2130903320, 2130903321, 2130903322, 2130903828, 2130903884, 2130904131, 2130904132, 2130904133};
   public static final int STYLEABLE_0101020D_7F030445_7F030117 = 1;
   public static final int STYLEABLE_0101020D_7F030445_7F030118 = 2;
   public static final int STYLEABLE_0101020D_7F030445_7F030119 = 3;
   public static final int STYLEABLE_0101020D_7F030445_7F03011A = 4;
   public static final int STYLEABLE_0101020D_7F030445_7F03034C = 6;
   public static final int STYLEABLE_0101020D_7F030445_7F030443 = 7;
   public static final int STYLEABLE_0101020D_7F030445_7F030444 = 8;
   public static final int STYLEABLE_0101020D_7F030445_7F030445 = 9;

   /**
    * Ten entries. Four 0x0101 ids come first, and 0x7F0301E3 (2130903523) comes last, at index 9.
    */
   public static final int[] STYLEABLE_010101B7_7F0301E3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903501, 2130903510, 2130903511, 2130903518, 2130903519, 2130903523};
   public static final int STYLEABLE_010101B7_7F0301E3_010101B7 = 0;
   public static final int STYLEABLE_010101B7_7F0301E3_010101B8 = 1;
   public static final int STYLEABLE_010101B7_7F0301E3_010101B9 = 2;
   public static final int STYLEABLE_010101B7_7F0301E3_010101BA = 3;
   public static final int STYLEABLE_010101B7_7F0301E3_7F0301CD = 4;
   public static final int STYLEABLE_010101B7_7F0301E3_7F0301D6 = 5;
   public static final int STYLEABLE_010101B7_7F0301E3_7F0301D7 = 6;
   public static final int STYLEABLE_010101B7_7F0301E3_7F0301DE = 7;
   public static final int STYLEABLE_010101B7_7F0301E3_7F0301DF = 8;
   public static final int STYLEABLE_010101B7_7F0301E3_7F0301E3 = 9;

   /**
    * 2130903172 is 2130903040 + 132 (0x7F030084), and 2130904102 is 2130903040 + 1062
    * (0x7F030426).
    */
   public static final int[] STYLEABLE_7F030084_7F030426 = new int[]{2130903172, 2130904102};
   public static final int STYLEABLE_7F030084_7F030426_7F030084 = 0;
   public static final int STYLEABLE_7F030084_7F030426_7F030426 = 1;

   // Same attributes as the array above, declared separately.
   public static final int[] STYLEABLE_7F030084_7F030426_SECOND = new int[]{2130903172, 2130904102};
   /**
    * These constants hold positions 0 and 1, the same values as the constants for the first of the
    * two arrays.
    */
   public static final int STYLEABLE_7F030084_7F030426_SECOND_7F030084 = 0;
   public static final int STYLEABLE_7F030084_7F030426_SECOND_7F030426 = 1;

   /**
    * 2130903912 is 2130903040 + 872 (0x7F030368), and 2130903915 is 0x7F03036B.
    */
   public static final int[] STYLEABLE_7F030368_7F03036B = new int[]{2130903912, 2130903915};
   public static final int STYLEABLE_7F030368_7F03036B_7F030368 = 0;
   public static final int STYLEABLE_7F030368_7F03036B_7F03036B = 1;

   /**
    * The last two entries of this array and the next, 0x0101057F (16842752 + 1407) and 0x7F03023A
    * (2130903040 + 570), are the same. Only index 0 differs: 16843958 (0x010104B6) here, and
    * 16842804 (0x01010034) in the next.
    */
   public static final int[] STYLEABLE_010104B6_7F03023A = new int[]{16843958, 16844159, 2130903610};
   public static final int STYLEABLE_010104B6_7F03023A_010104B6 = 0;
   public static final int STYLEABLE_010104B6_7F03023A_0101057F = 1;
   public static final int STYLEABLE_010104B6_7F03023A_7F03023A = 2;

   public static final int[] STYLEABLE_01010034_7F03023A = new int[]{16842804, 16844159, 2130903610};
   public static final int STYLEABLE_01010034_7F03023A_01010034 = 0;
   public static final int STYLEABLE_01010034_7F03023A_0101057F = 1;
   public static final int STYLEABLE_01010034_7F03023A_7F03023A = 2;

   /**
    * Its single entry, 2130903824, is 2130903040 + 784, which is 0x7F030310.
    */
   public static final int[] STYLEABLE_7F030310 = new int[]{2130903824};
   public static final int STYLEABLE_7F030310_7F030310 = 0;

   /**
    * Index 1 holds 16842973, which is 16842752 + 221, or 0x010100DD. Index 20 holds 2130903795,
    * which is 0x7F0302F3.
    */
   public static final int[] STYLEABLE_010100D4_7F03036B = new int[]{16842964, 16842973, 16843039, 2130903360, 2130903456, 2130903500, 2130903502, 2130903504, 2130903505, 2130903506, 2130903507, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903520, 2130903523, 2130903795, 2130903912, 2130903915};
   public static final int STYLEABLE_010100D4_7F03036B_010100D4 = 0;
   public static final int STYLEABLE_010100D4_7F03036B_010100DD = 1;
   public static final int STYLEABLE_010100D4_7F03036B_0101011F = 2;
   public static final int STYLEABLE_010100D4_7F03036B_7F030140 = 3;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301A0 = 4;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301CC = 5;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301CE = 6;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D0 = 7;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D1 = 8;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D2 = 9;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D3 = 10;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D6 = 11;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D7 = 12;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D8 = 13;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301D9 = 14;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301DA = 15;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301DB = 16;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301DC = 17;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301E0 = 18;
   public static final int STYLEABLE_010100D4_7F03036B_7F0301E3 = 19;
   public static final int STYLEABLE_010100D4_7F03036B_7F0302F3 = 20;

   public static final int[] STYLEABLE_7F0302C6 = new int[]{2130903750};
   public static final int STYLEABLE_7F0302C6_7F0302C6 = 0;

   /**
    * Its single entry, 2130903497, is 2130903040 + 457, which is 0x7F0301C9.
    */
   public static final int[] STYLEABLE_7F0301C9 = new int[]{2130903497};
   public static final int STYLEABLE_7F0301C9_7F0301C9 = 0;

   /**
    * Its single entry, 2130903138, is 2130903040 + 98, which is 0x7F030062.
    */
   public static final int[] STYLEABLE_7F030062 = new int[]{2130903138};
   public static final int STYLEABLE_7F030062_7F030062 = 0;

   /**
    * The ids run from 0x7F0300FA to 0x7F0300FE and then from 0x7F030100 to 0x7F030104. The id
    * 0x7F0300FF is absent, so 0x7F030100 sits at index 5, not 6.
    */
   public static final int[] STYLEABLE_7F0300FA_7F030104 = new int[]{2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300};
   public static final int STYLEABLE_7F0300FA_7F030104_7F0300FA = 0;
   public static final int STYLEABLE_7F0300FA_7F030104_7F0300FB = 1;
   public static final int STYLEABLE_7F0300FA_7F030104_7F0300FC = 2;
   public static final int STYLEABLE_7F0300FA_7F030104_7F0300FD = 3;
   public static final int STYLEABLE_7F0300FA_7F030104_7F0300FE = 4;
   public static final int STYLEABLE_7F0300FA_7F030104_7F030100 = 5;
   public static final int STYLEABLE_7F0300FA_7F030104_7F030101 = 6;
   public static final int STYLEABLE_7F0300FA_7F030104_7F030102 = 7;
   public static final int STYLEABLE_7F0300FA_7F030104_7F030103 = 8;
   public static final int STYLEABLE_7F0300FA_7F030104_7F030104 = 9;

   /**
    * Index 1 holds 2130903085, which is 2130903040 + 45, or 0x7F03002D. The last entry,
    * 2130903756, is 0x7F0302CC, at index 7.
    */
   public static final int[] STYLEABLE_0101011F_7F0302CC = new int[]{16843039, 2130903085, 2130903099, 2130903119, 2130903122, 2130903123, 2130903360, 2130903756};
   public static final int STYLEABLE_0101011F_7F0302CC_0101011F = 0;
   public static final int STYLEABLE_0101011F_7F0302CC_7F03002D = 1;
   public static final int STYLEABLE_0101011F_7F0302CC_7F03003B = 2;
   public static final int STYLEABLE_0101011F_7F0302CC_7F03004F = 3;
   public static final int STYLEABLE_0101011F_7F0302CC_7F030052 = 4;
   public static final int STYLEABLE_0101011F_7F0302CC_7F030053 = 5;
   public static final int STYLEABLE_0101011F_7F0302CC_7F030140 = 6;
   public static final int STYLEABLE_0101011F_7F0302CC_7F0302CC = 7;

   /**
    * 16842754 is 16842752 + 2 (0x01010002), 16842994 is + 242 (0x010100F2), and 16843087 is + 335
    * (0x0101014F).
    */
   public static final int[] STYLEABLE_01010002_0101014F = new int[]{16842754, 16842994, 16843087};
   public static final int STYLEABLE_01010002_0101014F_01010002 = 0;
   public static final int STYLEABLE_01010002_0101014F_010100F2 = 1;
   public static final int STYLEABLE_01010002_0101014F_0101014F = 2;

   /**
    * There are 26 entries. 2130903998 is 0x7F0303BE and the next entry is 2130904000, or
    * 0x7F0303C0. The id 0x7F0303BF is absent, so 0x7F0303C0 takes index 23.
    */
   public static final int[] STYLEABLE_7F0303A8_7F0303C2 = new int[]{2130903976, 2130903977, 2130903978, 2130903979, 2130903980, 2130903981, 2130903982, 2130903983, 2130903984, 2130903985, 2130903986, 2130903987, 2130903988, 2130903989, 2130903990, 2130903991, 2130903992, 2130903993, 2130903994, 2130903995, 2130903996, 2130903997, 2130903998, 2130904000, 2130904001, 2130904002};
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303A8 = 0;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303A9 = 1;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303AA = 2;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303AB = 3;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303AC = 4;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303AD = 5;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303AE = 6;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303AF = 7;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B0 = 8;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B1 = 9;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B2 = 10;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B3 = 11;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B4 = 12;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B5 = 13;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B6 = 14;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B7 = 15;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B8 = 16;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303B9 = 17;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303BA = 18;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303BB = 19;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303BC = 20;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303BD = 21;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303BE = 22;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303C0 = 23;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303C1 = 24;
   public static final int STYLEABLE_7F0303A8_7F0303C2_7F0303C2 = 25;

   /**
    * Index 12 holds 2130903431, which is 2130903040 + 391, or 0x7F030187. Index 14 holds
    * 2130904007, which is 0x7F0303C7.
    */
   public static final int[] STYLEABLE_01010095_7F0303E3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903431, 2130903440, 2130904007, 2130904035};
   public static final int STYLEABLE_01010095_7F0303E3_01010095 = 0;
   public static final int STYLEABLE_01010095_7F0303E3_01010096 = 1;
   public static final int STYLEABLE_01010095_7F0303E3_01010097 = 2;
   public static final int STYLEABLE_01010095_7F0303E3_01010098 = 3;
   public static final int STYLEABLE_01010095_7F0303E3_0101009A = 4;
   public static final int STYLEABLE_01010095_7F0303E3_0101009B = 5;
   public static final int STYLEABLE_01010095_7F0303E3_01010161 = 6;
   public static final int STYLEABLE_01010095_7F0303E3_01010162 = 7;
   public static final int STYLEABLE_01010095_7F0303E3_01010163 = 8;
   public static final int STYLEABLE_01010095_7F0303E3_01010164 = 9;
   public static final int STYLEABLE_01010095_7F0303E3_010103AC = 10;
   public static final int STYLEABLE_01010095_7F0303E3_7F030187 = 12;
   public static final int STYLEABLE_01010095_7F0303E3_7F0303C7 = 14;

   /**
    * Its single entry, 2130904033, is 2130903040 + 993, which is 0x7F0303E1.
    */
   public static final int[] STYLEABLE_7F0303E1 = new int[]{2130904033};
   public static final int STYLEABLE_7F0303E1_7F0303E1 = 0;

   /**
    * This is the largest array here, with 63 entries at positions 0 to 62. Index 2 holds 16843088,
    * which is 16842752 + 336, or 0x01010150. The last, 2130903970, is 2130903040 + 930, or
    * 0x7F0303A2.
    */
   public static final int[] STYLEABLE_0101000E_7F0303A2 = new int[]{16842766, 16842906, 16843088, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903363, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903381, 2130903458, 2130903459, 2130903460, 2130903461, 2130903467, 2130903468, 2130903469, 2130903470, 2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903865, 2130903866, 2130903867, 2130903873, 2130903874, 2130903875, 2130903912, 2130903915, 2130903946, 2130903947, 2130903948, 2130903949, 2130903950, 2130903968, 2130903969, 2130903970};
   public static final int STYLEABLE_0101000E_7F0303A2_0101000E = 0;
   public static final int STYLEABLE_0101000E_7F0303A2_0101009A = 1;
   public static final int STYLEABLE_0101000E_7F0303A2_01010150 = 2;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03006C = 3;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03006D = 4;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03006E = 5;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03006F = 6;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030070 = 7;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030071 = 8;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030072 = 9;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030073 = 10;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030074 = 11;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030075 = 12;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030076 = 13;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030105 = 14;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030106 = 15;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030107 = 16;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030108 = 17;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030109 = 18;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03010A = 19;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030143 = 20;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030144 = 21;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030145 = 22;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030146 = 23;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030147 = 24;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030148 = 25;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03014C = 26;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03014D = 27;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03014E = 28;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03014F = 29;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030150 = 30;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030151 = 31;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030152 = 32;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030155 = 33;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301A2 = 34;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301A3 = 35;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301A4 = 36;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301A5 = 37;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301AB = 38;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301AC = 39;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301AD = 40;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0301AE = 41;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03032B = 42;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03032C = 43;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03032D = 44;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03032E = 45;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03032F = 46;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030339 = 47;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03033A = 48;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03033B = 49;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030341 = 50;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030342 = 51;
   public static final int STYLEABLE_0101000E_7F0303A2_7F030343 = 52;
   /**
    * Position 55 holds 2130903946, which is 2130903040 + 906, or 0x7F03038A.
    */
   public static final int STYLEABLE_0101000E_7F0303A2_7F03038A = 55;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03038B = 56;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03038C = 57;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03038D = 58;
   public static final int STYLEABLE_0101000E_7F0303A2_7F03038E = 59;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0303A0 = 60;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0303A1 = 61;
   public static final int STYLEABLE_0101000E_7F0303A2_7F0303A2 = 62;

   /**
    * 2130903369 is 2130903040 + 329 (0x7F030149), and the next entry is 0x7F03014A.
    */
   public static final int[] STYLEABLE_01010034_7F03014A = new int[]{16842804, 2130903369, 2130903370};
   public static final int STYLEABLE_01010034_7F03014A_01010034 = 0;
   public static final int STYLEABLE_01010034_7F03014A_7F030149 = 1;
   public static final int STYLEABLE_01010034_7F03014A_7F03014A = 2;
}
