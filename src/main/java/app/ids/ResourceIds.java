/*
 * Holds fixed lookup data in two forms: int constants from 0 to 64, which the class comment calls
 * attribute indices, and int arrays of attribute ids. Read as positions, a constant only has
 * meaning against the entry order of the array it is paired with. The two halves must therefore
 * change together: inserting, removing or reordering an array entry moves every later position.
 * Every member is a public static final field fixed when the class loads, and the class declares
 * no methods, so there is no call order to keep.
 */
package app.ids;

/**
 * Attribute indices and styleable attribute id arrays used when reading
 * view and theme attributes.
 */
public final class ResourceIds
{
	/**
	 * Each int here is a compile-time constant, so javac copies its value into every class that
	 * reads it instead of looking it up at run time. After changing a value, recompile those
	 * readers too, or they keep using the old number.
	 */
	public static final int ID_A0 = 17;

	public static final int ID_A1 = 11;

	public static final int ID_A4 = 10;

	/**
	 * ID_A6 through ID_Z6 count up by one from 0 to 25, and ID_a7 through ID_K7 carry on from 26
	 * to 64, passing over only 55 and 56. This run therefore only fits an array of at least 65
	 * entries. Of the arrays below, IDS_B (127), IDS_O1 (123), IDS_R1 (121), IDS_P1 (114), IDS_v2
	 * (75) and IDS_z6 (65) reach that length.
	 */
	public static final int ID_A6 = 0;

	public static final int ID_A7 = 52;

	public static final int ID_B0 = 18;

	public static final int ID_B1 = 12;

	public static final int ID_B3 = 0;

	public static final int ID_B4 = 11;

	public static final int ID_B6 = 1;

	public static final int ID_B7 = 53;

	public static final int ID_C0 = 19;

	public static final int ID_C1 = 13;

	public static final int ID_C3 = 1;

	public static final int ID_C4 = 12;

	public static final int ID_C6 = 2;

	public static final int ID_C7 = 54;

	/**
	 * ID_D through ID_J hold 0 to 6, ID_N is 0 again, and ID_P through ID_Z hold 0 to 10, so small
	 * values recur under many names; more than thirty constants in this class are 0. A value alone
	 * does not say which array it was chosen for. Two constants with equal values are
	 * interchangeable only when both are read against the same array.
	 */
	public static final int ID_D = 0;

	public static final int ID_D0 = 20;

	public static final int ID_D1 = 14;

	public static final int ID_D2 = 0;

	public static final int ID_D4 = 13;

	public static final int ID_D6 = 3;

	/**
	 * The run that starts at ID_A6 jumps here from 54 to 57, so positions 55 and 56 of the array
	 * it is read against have no name. A new entry placed before position 57 would put ID_D7
	 * through ID_K7 one place out of step.
	 */
	public static final int ID_D7 = 57;

	public static final int ID_E = 1;

	public static final int ID_E0 = 21;

	public static final int ID_E1 = 15;

	public static final int ID_E3 = 0;

	public static final int ID_E4 = 14;

	public static final int ID_E6 = 4;

	public static final int ID_E7 = 58;

	public static final int ID_F = 2;

	public static final int ID_F0 = 22;

	public static final int ID_F1 = 16;

	public static final int ID_F2 = 0;

	public static final int ID_F3 = 1;

	public static final int ID_F4 = 15;

	public static final int ID_F5 = 0;

	public static final int ID_F6 = 5;

	public static final int ID_F7 = 59;

	public static final int ID_G = 3;

	public static final int ID_G0 = 23;

	public static final int ID_G1 = 17;

	public static final int ID_G2 = 1;

	public static final int ID_G4 = 16;

	public static final int ID_G5 = 1;

	public static final int ID_G6 = 6;

	public static final int ID_G7 = 60;

	public static final int ID_H = 4;

	public static final int ID_H0 = 24;

	public static final int ID_H1 = 18;

	public static final int ID_H2 = 2;

	public static final int ID_H3 = 0;

	public static final int ID_H4 = 17;

	public static final int ID_H5 = 2;

	public static final int ID_H6 = 7;

	public static final int ID_H7 = 61;

	public static final int ID_I = 5;

	public static final int ID_I0 = 25;

	public static final int ID_I1 = 19;

	public static final int ID_I2 = 3;

	public static final int ID_I3 = 1;

	public static final int ID_I4 = 18;

	public static final int ID_I6 = 8;

	public static final int ID_I7 = 62;

	public static final int ID_J = 6;

	public static final int ID_J0 = 26;

	public static final int ID_J2 = 4;

	public static final int ID_J3 = 2;

	public static final int ID_J4 = 19;

	public static final int ID_J5 = 0;

	public static final int ID_J6 = 9;

	public static final int ID_J7 = 63;

	public static final int ID_K0 = 27;

	public static final int ID_K1 = 0;

	public static final int ID_K2 = 5;

	public static final int ID_K4 = 20;

	public static final int ID_K5 = 1;

	public static final int ID_K6 = 10;

	public static final int ID_K7 = 64;

	public static final int ID_L0 = 28;

	public static final int ID_L1 = 1;

	public static final int ID_L2 = 6;

	public static final int ID_L3 = 0;

	public static final int ID_L5 = 2;

	public static final int ID_L6 = 11;

	public static final int ID_M0 = 29;

	public static final int ID_M2 = 7;

	public static final int ID_M3 = 1;

	public static final int ID_M5 = 3;

	public static final int ID_M6 = 12;

	/**
	 * ID_M7, ID_N7 and ID_O7 are 0, 1 and 2, even though ID_K7 just above is 64. The letter-digit
	 * pattern of a name does not place it in a run; only its value does.
	 */
	public static final int ID_M7 = 0;

	public static final int ID_N = 0;

	public static final int ID_N0 = 30;

	public static final int ID_N2 = 8;

	public static final int ID_N3 = 2;

	public static final int ID_N5 = 4;

	public static final int ID_N6 = 13;

	public static final int ID_N7 = 1;

	public static final int ID_O0 = 31;

	public static final int ID_O2 = 9;

	public static final int ID_O5 = 5;

	public static final int ID_O6 = 14;

	public static final int ID_O7 = 2;

	public static final int ID_P = 0;

	public static final int ID_P0 = 32;

	public static final int ID_P2 = 10;

	public static final int ID_P5 = 6;

	public static final int ID_P6 = 15;

	public static final int ID_Q = 1;

	public static final int ID_Q0 = 33;

	public static final int ID_Q2 = 11;

	public static final int ID_Q3 = 0;

	public static final int ID_Q5 = 7;

	public static final int ID_Q6 = 16;

	public static final int ID_R = 2;

	public static final int ID_R0 = 34;

	public static final int ID_R2 = 12;

	public static final int ID_R3 = 1;

	public static final int ID_R4 = 0;

	public static final int ID_R5 = 8;

	public static final int ID_R6 = 17;

	public static final int ID_S = 3;

	public static final int ID_S0 = 35;

	public static final int ID_S2 = 13;

	public static final int ID_S3 = 2;

	public static final int ID_S5 = 9;

	public static final int ID_S6 = 18;

	public static final int ID_T = 4;

	public static final int ID_T0 = 36;

	public static final int ID_T2 = 14;

	public static final int ID_T5 = 10;

	public static final int ID_T6 = 19;

	public static final int ID_U = 5;

	public static final int ID_U0 = 37;

	public static final int ID_U2 = 15;

	public static final int ID_U5 = 11;

	public static final int ID_U6 = 20;

	public static final int ID_V = 6;

	/**
	 * ID_j0 through ID_U0 count from 0 to 37 in steps of one, and ID_V0 resumes at 39, so position
	 * 38 has no name in that run. ID_W0 and ID_X0 follow at 40 and 41.
	 */
	public static final int ID_V0 = 39;

	public static final int ID_V2 = 16;

	public static final int ID_V5 = 12;

	public static final int ID_V6 = 21;

	public static final int ID_W = 7;

	public static final int ID_W0 = 40;

	public static final int ID_W2 = 19;

	public static final int ID_W4 = 0;

	public static final int ID_W5 = 13;

	public static final int ID_W6 = 22;

	public static final int ID_X = 8;

	public static final int ID_X0 = 41;

	public static final int ID_X2 = 20;

	public static final int ID_X5 = 14;

	public static final int ID_X6 = 23;

	public static final int ID_Y = 9;

	public static final int ID_Y1 = 0;

	public static final int ID_Y4 = 0;

	public static final int ID_Y5 = 15;

	public static final int ID_Y6 = 24;

	public static final int ID_Z = 10;

	public static final int ID_Z0 = 0;

	public static final int ID_Z1 = 1;

	public static final int ID_Z2 = 0;

	public static final int ID_Z5 = 16;

	public static final int ID_Z6 = 25;

	public static final int ID_a0 = 11;

	public static final int ID_a1 = 1;

	public static final int ID_a3 = 1;

	public static final int ID_a6 = 17;

	public static final int ID_a7 = 26;

	public static final int ID_b0 = 12;

	public static final int ID_b1 = 2;

	public static final int ID_b3 = 2;

	public static final int ID_b5 = 0;

	public static final int ID_b6 = 18;

	public static final int ID_b7 = 27;

	public static final int ID_c0 = 13;

	public static final int ID_c1 = 3;

	public static final int ID_c2 = 0;

	public static final int ID_c5 = 1;

	public static final int ID_c6 = 19;

	public static final int ID_c7 = 28;

	public static final int ID_d0 = 14;

	public static final int ID_d1 = 4;

	public static final int ID_d3 = 1;

	public static final int ID_d4 = 0;

	public static final int ID_d5 = 2;

	public static final int ID_d6 = 20;

	public static final int ID_d7 = 29;

	public static final int ID_e0 = 15;

	public static final int ID_e1 = 5;

	public static final int ID_e2 = 3;

	public static final int ID_e3 = 2;

	public static final int ID_e4 = 1;

	public static final int ID_e5 = 3;

	public static final int ID_e6 = 21;

	public static final int ID_e7 = 30;

	public static final int ID_f0 = 16;

	public static final int ID_f1 = 6;

	public static final int ID_f2 = 5;

	public static final int ID_f3 = 3;

	public static final int ID_f4 = 2;

	public static final int ID_f5 = 4;

	public static final int ID_f6 = 22;

	public static final int ID_f7 = 31;

	public static final int ID_g3 = 4;

	public static final int ID_g4 = 3;

	public static final int ID_g5 = 5;

	public static final int ID_g6 = 23;

	public static final int ID_g7 = 32;

	public static final int ID_h3 = 6;

	public static final int ID_h4 = 4;

	public static final int ID_h5 = 6;

	public static final int ID_h6 = 24;

	public static final int ID_h7 = 33;

	public static final int ID_i1 = 0;

	public static final int ID_i3 = 7;

	public static final int ID_i4 = 5;

	public static final int ID_i5 = 7;

	public static final int ID_i6 = 25;

	public static final int ID_i7 = 34;

	public static final int ID_j0 = 0;

	public static final int ID_j1 = 1;

	public static final int ID_j2 = 0;

	public static final int ID_j3 = 8;

	public static final int ID_j4 = 6;

	public static final int ID_j5 = 8;

	public static final int ID_j7 = 35;

	public static final int ID_k0 = 1;

	public static final int ID_k2 = 1;

	public static final int ID_k3 = 9;

	public static final int ID_k4 = 7;

	public static final int ID_k5 = 9;

	public static final int ID_k6 = 0;

	public static final int ID_k7 = 36;

	/**
	 * ID_l through ID_s hold 0 to 7 in the same order as their letters, while ID_v and ID_w form a
	 * separate pair at 0 and 1.
	 */
	public static final int ID_l = 0;

	public static final int ID_l0 = 2;

	public static final int ID_l1 = 0;

	public static final int ID_l2 = 2;

	public static final int ID_l4 = 8;

	public static final int ID_l6 = 1;

	public static final int ID_l7 = 37;

	public static final int ID_m = 1;

	public static final int ID_m0 = 3;

	public static final int ID_m1 = 1;

	public static final int ID_m3 = 0;

	public static final int ID_m4 = 9;

	public static final int ID_m6 = 2;

	public static final int ID_m7 = 38;

	public static final int ID_n = 2;

	public static final int ID_n0 = 4;

	public static final int ID_n1 = 2;

	public static final int ID_n3 = 1;

	public static final int ID_n4 = 10;

	public static final int ID_n6 = 3;

	public static final int ID_n7 = 39;

	public static final int ID_o = 3;

	public static final int ID_o0 = 5;

	public static final int ID_o3 = 2;

	public static final int ID_o6 = 4;

	public static final int ID_o7 = 40;

	public static final int ID_p = 4;

	public static final int ID_p0 = 6;

	public static final int ID_p1 = 0;

	public static final int ID_p3 = 3;

	public static final int ID_p5 = 0;

	public static final int ID_p6 = 5;

	public static final int ID_p7 = 41;

	public static final int ID_q = 5;

	public static final int ID_q0 = 7;

	public static final int ID_q1 = 1;

	public static final int ID_q3 = 4;

	public static final int ID_q4 = 0;

	public static final int ID_q5 = 1;

	public static final int ID_q6 = 6;

	public static final int ID_q7 = 42;

	public static final int ID_r = 6;

	public static final int ID_r0 = 8;

	public static final int ID_r1 = 2;

	public static final int ID_r3 = 5;

	public static final int ID_r4 = 1;

	public static final int ID_r5 = 2;

	public static final int ID_r6 = 7;

	public static final int ID_r7 = 43;

	public static final int ID_s = 7;

	public static final int ID_s0 = 9;

	public static final int ID_s1 = 3;

	public static final int ID_s3 = 6;

	public static final int ID_s4 = 2;

	public static final int ID_s5 = 3;

	public static final int ID_s6 = 8;

	public static final int ID_s7 = 44;

	public static final int ID_t0 = 10;

	public static final int ID_t1 = 4;

	public static final int ID_t3 = 7;

	public static final int ID_t4 = 3;

	public static final int ID_t5 = 4;

	public static final int ID_t6 = 9;

	public static final int ID_t7 = 45;

	public static final int ID_u0 = 11;

	public static final int ID_u1 = 5;

	public static final int ID_u3 = 8;

	public static final int ID_u4 = 4;

	public static final int ID_u5 = 5;

	public static final int ID_u6 = 10;

	public static final int ID_u7 = 46;

	public static final int ID_v = 0;

	public static final int ID_v0 = 12;

	public static final int ID_v1 = 6;

	public static final int ID_v3 = 9;

	public static final int ID_v4 = 5;

	public static final int ID_v5 = 6;

	public static final int ID_v6 = 12;

	public static final int ID_v7 = 47;

	public static final int ID_w = 1;

	public static final int ID_w0 = 13;

	public static final int ID_w1 = 7;

	public static final int ID_w4 = 6;

	public static final int ID_w5 = 7;

	public static final int ID_w6 = 14;

	public static final int ID_w7 = 48;

	public static final int ID_x0 = 14;

	public static final int ID_x1 = 8;

	public static final int ID_x4 = 7;

	public static final int ID_x7 = 49;

	public static final int ID_y0 = 15;

	public static final int ID_y1 = 9;

	public static final int ID_y3 = 0;

	public static final int ID_y4 = 8;

	public static final int ID_y6 = 0;

	public static final int ID_y7 = 50;

	public static final int ID_z0 = 16;

	public static final int ID_z1 = 10;

	public static final int ID_z3 = 1;

	public static final int ID_z4 = 9;

	public static final int ID_z7 = 51;

	/**
	 * Holds 29 entries at positions 0 to 28. Several values recur in IDS_e at other positions:
	 * 2130969046 sits at 13 here and at 3 there, 2130969483 at 26 and 4, and 2130969600 at 28 and
	 * 5. A position that selects one of these values in one array therefore gives a different
	 * entry in the other.
	 */
	public static final int[] IDS_a =
	{
		2130968643, 2130968650, 2130968651, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839,
		2130968840, 2130968912, 2130968931, 2130968932, 2130968958, 2130969046, 2130969053, 2130969061,
		2130969062, 2130969065, 2130969084, 2130969102, 2130969221, 2130969308, 2130969362, 2130969369,
		2130969370, 2130969479, 2130969483, 2130969588, 2130969600
	};

	/**
	 * With one entry, position 0 is the only valid index, and any other value throws
	 * ArrayIndexOutOfBoundsException. The same value, 16842931, is also the first entry of IDS_T1
	 * and IDS_x2.
	 */
	public static final int[] IDS_b =
	{
		16842931
	};

	/**
	 * Its only entry, 16843071, stands at position 0 of IDS_h0, at 3 in both IDS_Q7 and IDS_z6, at
	 * 11 in IDS_O1 and IDS_R1, and at 16 in IDS_P1.
	 */
	public static final int[] IDS_c =
	{
		16843071
	};

	/**
	 * Empty, so its length is 0. Any read by position, including position 0, throws
	 * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
	 */
	public static final int[] IDS_d =
	{

	};

	/**
	 * Holds six entries. Position 2 holds 2130968781, the one value here that IDS_a lacks.
	 */
	public static final int[] IDS_e =
	{
		2130968643, 2130968650, 2130968781, 2130969046, 2130969483, 2130969600
	};

	public static final int[] IDS_f =
	{
		2130968978, 2130969090
	};

	public static final int[] IDS_g =
	{
		16842994, 2130968702, 2130968703, 2130969210, 2130969211, 2130969304, 2130969434, 2130969439
	};

	/**
	 * Holds the same six values in the same order as IDS_z5, but the two are separate array
	 * objects. Comparing them with == gives false, while Arrays.equals gives true.
	 */
	public static final int[] IDS_h =
	{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] IDS_i =
	{
		16842960, 16843161
	};

	/**
	 * 16843161 opens this array at position 0, sits at position 1 of IDS_i, and is the whole of
	 * IDS_A5.
	 */
	public static final int[] IDS_j =
	{
		16843161, 16843849, 16843850, 16843851
	};

	public static final int[] IDS_k =
	{
		16842964, 16843919, 16844096, 2130968958, 2130968979, 2130969200, 2130969201, 2130969473
	};

	public static final int[] IDS_t =
	{
		2130969467, 2130969468, 2130969470, 2130969471
	};

	public static final int[] IDS_u =
	{
		2130969196, 2130969197
	};

	public static final int[] IDS_x =
	{
		16843033, 2130969458, 2130969586, 2130969587
	};

	public static final int[] IDS_y =
	{
		16843074, 2130969582, 2130969583, 2130969584
	};

	/**
	 * Seven entries. Its first value, 16842804, also opens IDS_A, IDS_i0, IDS_K3, IDS_L7 and
	 * IDS_Q7, so position 0 gives the same value in all six arrays.
	 */
	public static final int[] IDS_z =
	{
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};

	public static final int[] IDS_A =
	{
		16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968942, 2130968943,
		2130968944, 2130968945, 2130968947, 2130968948, 2130968949, 2130968950, 2130969004, 2130969026,
		2130969035, 2130969124, 2130969203, 2130969524, 2130969558
	};

	/**
	 * Holds 127 entries at positions 0 to 126, the longest array here, and its values rise from
	 * first to last. Because of that order, Arrays.binarySearch finds a value's position. For
	 * example, 2130968592 is found at 15, right after 2130968590 at 14. A search for the absent
	 * 2130968591 returns -16, that is -(15) - 1, because 15 is where it would be inserted.
	 */
	public static final int[] IDS_B =
	{
		16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
		2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
		2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
		2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
		2130968609, 2130968610, 2130968614, 2130968617, 2130968618, 2130968619, 2130968620, 2130968635,
		2130968677, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968705, 2130968706,
		2130968728, 2130968738, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794,
		2130968795, 2130968802, 2130968803, 2130968810, 2130968850, 2130968928, 2130968929, 2130968930,
		2130968934, 2130968936, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130969061,
		2130969078, 2130969206, 2130969207, 2130969208, 2130969209, 2130969212, 2130969213, 2130969214,
		2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969333, 2130969334,
		2130969335, 2130969361, 2130969363, 2130969377, 2130969379, 2130969380, 2130969381, 2130969413,
		2130969416, 2130969417, 2130969418, 2130969449, 2130969451, 2130969491, 2130969535, 2130969537,
		2130969538, 2130969539, 2130969541, 2130969542, 2130969543, 2130969544, 2130969552, 2130969553,
		2130969602, 2130969603, 2130969604, 2130969605, 2130969641, 2130969656, 2130969657, 2130969658,
		2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665
	};

	public static final int[] IDS_C =
	{
		2130968644, 2130968654, 2130968656, 2130969063, 2130969254, 2130969313, 2130969640
	};

	public static final int[] IDS_K =
	{
		16843065, 2130969051, 2130969085, 2130969265, 2130969427, 2130969429, 2130969614, 2130969617,
		2130969619
	};

	/**
	 * Eleven entries. Its last three, 2130969326, 2130969328 and 2130969329, sit at positions 8, 9
	 * and 10. The same three stand at 12, 13 and 14 in IDS_O and at 0, 1 and 2 in IDS_p2.
	 */
	public static final int[] IDS_L =
	{
		2130968652, 2130968958, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969054,
		2130969326, 2130969328, 2130969329
	};

	public static final int[] IDS_M =
	{
		2130969097
	};

	/**
	 * Eighteen entries. Positions 12 to 15 hold exactly the four values of IDS_p2, in the same
	 * order, and positions 16 and 17 hold the two values of IDS_D3.
	 */
	public static final int[] IDS_O =
	{
		16843039, 16843840, 2130968652, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668,
		2130968670, 2130968671, 2130968672, 2130969041, 2130969326, 2130969328, 2130969329, 2130969332,
		2130969422, 2130969425
	};

	public static final int[] IDS_g0 =
	{
		2130968621
	};

	public static final int[] IDS_h0 =
	{
		16843071, 16843072, 2130968709, 2130968710, 2130968711, 2130968713, 2130968714, 2130968715,
		2130968841, 2130968842, 2130968844, 2130968845, 2130968847
	};

	public static final int[] IDS_i0 =
	{
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968732, 2130968733,
		2130968736, 2130968737, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744, 2130968745,
		2130968746, 2130968747, 2130968748, 2130968749, 2130968754, 2130968755, 2130968756, 2130968758,
		2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968970,
		2130969052, 2130969066, 2130969070, 2130969395, 2130969422, 2130969425, 2130969431, 2130969554,
		2130969563
	};

	/**
	 * Seven entries. 2130969419 and 2130969441 sit at positions 4 and 6 here but at 1 and 2 in
	 * IDS_Y2, because 2130969440 lies between them only in this array.
	 */
	public static final int[] IDS_Y0 =
	{
		2130968731, 2130968750, 2130968751, 2130968752, 2130969419, 2130969440, 2130969441
	};

	public static final int[] IDS_g1 =
	{
		2130969086, 2130969088, 2130969089
	};

	public static final int[] IDS_h1 =
	{
		2130968770, 2130968773
	};

	public static final int[] IDS_k1 =
	{
		2130968771, 2130969246, 2130969420
	};

	public static final int[] IDS_o1 =
	{
		2130968785, 2130968786, 2130968848, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
		2130968986, 2130968987, 2130968990, 2130969037, 2130969257, 2130969403, 2130969405, 2130969474,
		2130969588, 2130969590, 2130969591, 2130969601
	};

	public static final int[] IDS_J1 =
	{
		2130969133, 2130969134
	};

	public static final int[] IDS_M1 =
	{
		16843173, 16843551, 2130968622
	};

	public static final int[] IDS_N1 =
	{
		16843015, 2130968700, 2130968707, 2130968708
	};

	/**
	 * Holds 123 entries. All five values of IDS_P4 appear here as well: 16842972 at position 2,
	 * 16843551 at 13, and 2130969646 as the final entry at 122.
	 */
	public static final int[] IDS_O1 =
	{
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
		16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968626,
		2130968659, 2130968660, 2130968661, 2130968727, 2130968830, 2130968831, 2130968941, 2130969006,
		2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
		2130969015, 2130969016, 2130969017, 2130969018, 2130969020, 2130969021, 2130969022, 2130969023,
		2130969024, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
		2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
		2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
		2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
		2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
		2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969182,
		2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
		2130969193, 2130969199, 2130969298, 2130969299, 2130969341, 2130969351, 2130969359, 2130969372,
		2130969373, 2130969374, 2130969622, 2130969624, 2130969626, 2130969646
	};

	public static final int[] IDS_P1 =
	{
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
		16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
		16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968659, 2130968660, 2130968661,
		2130968727, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968827, 2130968830,
		2130968831, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
		2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969020, 2130969021,
		2130969022, 2130969023, 2130969024, 2130969126, 2130969135, 2130969136, 2130969137, 2130969138,
		2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
		2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
		2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
		2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
		2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
		2130969179, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
		2130969188, 2130969189, 2130969190, 2130969193, 2130969195, 2130969199
	};

	public static final int[] IDS_Q1 =
	{
		2130968833, 2130969355
	};

	public static final int[] IDS_R1 =
	{
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
		16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
		2130968625, 2130968626, 2130968659, 2130968660, 2130968661, 2130968727, 2130968826, 2130968830,
		2130968831, 2130968927, 2130968941, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010,
		2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018,
		2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969135, 2130969136, 2130969137,
		2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145,
		2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969154,
		2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
		2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
		2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969179,
		2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
		2130969189, 2130969190, 2130969193, 2130969199, 2130969298, 2130969299, 2130969341, 2130969351,
		2130969359, 2130969374, 2130969624, 2130969626
	};

	public static final int[] IDS_S1 =
	{
		2130969120, 2130969472
	};

	public static final int[] IDS_T1 =
	{
		16842931, 2130969130, 2130969131, 2130969132, 2130969181, 2130969191, 2130969192
	};

	public static final int[] IDS_U1 =
	{
		2130968633, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968913,
		2130968914, 2130968915, 2130969263
	};

	public static final int[] IDS_V1 =
	{
		2130968631, 2130968632, 2130968657, 2130968788, 2130968946, 2130969040, 2130969448, 2130969570
	};

	public static final int[] IDS_W1 =
	{
		2130968784, 2130968958, 2130968988, 2130969052, 2130969431, 2130969437
	};

	public static final int[] IDS_X1 =
	{
		2130968662, 2130968663
	};

	public static final int[] IDS_a2 =
	{
		16842766, 2130968652, 2130968653, 2130968676, 2130968958, 2130968970, 2130968996, 2130968997,
		2130969052, 2130969064, 2130969256, 2130969368, 2130969395, 2130969422, 2130969425, 2130969431,
		2130969634
	};

	/**
	 * Its one value, 2130968662, is also the first entry of IDS_X1, which adds 2130968663 at
	 * position 1.
	 */
	public static final int[] IDS_b2 =
	{
		2130968662
	};

	public static final int[] IDS_d2 =
	{
		16842927, 16842948, 2130968920, 2130969111, 2130969127, 2130969204, 2130969655
	};

	public static final int[] IDS_g2 =
	{
		2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033
	};

	public static final int[] IDS_h2 =
	{
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969025, 2130969034, 2130969035, 2130969036,
		2130969631
	};

	public static final int[] IDS_i2 =
	{
		16843017, 16843264, 2130969038
	};

	public static final int[] IDS_m2 =
	{
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051
	};

	public static final int[] IDS_n2 =
	{
		16843173, 16844052
	};

	public static final int[] IDS_o2 =
	{
		2130968624, 2130968673, 2130968693, 2130968849, 2130968902, 2130969079, 2130969080, 2130969081,
		2130969082, 2130969324, 2130969397, 2130969398, 2130969399, 2130969648
	};

	/**
	 * The four values step by 2, 1 and 3, so they do not form a contiguous range. A position here
	 * cannot be worked out by subtracting the first value from an entry.
	 */
	public static final int[] IDS_p2 =
	{
		2130969326, 2130969328, 2130969329, 2130969332
	};

	/**
	 * Holds 19 entries, including 16843552 and 16843553, which IDS_r2 and IDS_t2 lack; 2130969622
	 * is also missing from IDS_r2. So 16843554 is at position 3 here but at 1 in IDS_r2, and
	 * 2130969624 is at 17 here but at 14 there.
	 */
	public static final int[] IDS_q2 =
	{
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
		16843560, 16843770, 16843840, 2130968905, 2130969039, 2130969298, 2130969300, 2130969622, 2130969624,
		2130969626
	};

	/**
	 * Holds 21 entries, and the first 16 match IDS_t2 entry for entry. After that, IDS_t2 has an
	 * extra 2130969649, so 2130969650 is at position 16 here but at 17 in IDS_t2. 2130969654, at
	 * position 20, appears only in this array of the two.
	 */
	public static final int[] IDS_r2 =
	{
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130968905, 2130969039, 2130969298, 2130969300, 2130969624, 2130969626, 2130969650,
		2130969651, 2130969652, 2130969653, 2130969654
	};

	public static final int[] IDS_s2 =
	{
		2130968905, 2130968941, 2130969039, 2130969118, 2130969300, 2130969341, 2130969346, 2130969347,
		2130969348, 2130969349, 2130969442, 2130969624
	};

	public static final int[] IDS_t2 =
	{
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130968905, 2130969039, 2130969298, 2130969300, 2130969624, 2130969626, 2130969649,
		2130969650, 2130969651, 2130969652, 2130969653
	};

	public static final int[] IDS_u2 =
	{
		2130969039, 2130969300, 2130969301, 2130969302, 2130969315, 2130969317, 2130969318, 2130969628,
		2130969629, 2130969630, 2130969643, 2130969644, 2130969645
	};

	public static final int[] IDS_v2 =
	{
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
		2130968659, 2130968660, 2130968661, 2130968727, 2130968830, 2130968831, 2130969135, 2130969136,
		2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
		2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
		2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160,
		2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
		2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
		2130969178, 2130969179, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
		2130969187, 2130969188, 2130969189, 2130969190, 2130969193, 2130969199, 2130969255, 2130969259,
		2130969264, 2130969268
	};

	public static final int[] IDS_w2 =
	{
		16842927, 16842948, 16843046, 16843047, 16843048, 2130968932, 2130968935, 2130969260, 2130969430
	};

	public static final int[] IDS_x2 =
	{
		16842931, 16842996, 16842997, 16843137
	};

	public static final int[] IDS_y2 =
	{
		2130969083, 2130969087
	};

	public static final int[] IDS_z2 =
	{
		16843436, 16843437
	};

	public static final int[] IDS_A2 =
	{
		2130968645, 2130968646, 2130968647, 2130968648
	};

	public static final int[] IDS_B2 =
	{
		2130969223, 2130969224, 2130969225, 2130969226, 2130969227
	};

	/**
	 * Its single value, 16843296, is also position 2 of IDS_Z4.
	 */
	public static final int[] IDS_C2 =
	{
		16843296
	};

	/**
	 * Holds 21 entries. Its last four values, 2130969422, 2130969425, 2130969475 and 2130969476,
	 * are also the last four of IDS_l5, at positions 17 to 20 here and 7 to 10 there.
	 */
	public static final int[] IDS_E2 =
	{
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968858,
		2130968958, 2130969065, 2130969067, 2130969068, 2130969069, 2130969071, 2130969072, 2130969395,
		2130969422, 2130969425, 2130969475, 2130969476
	};

	public static final int[] IDS_Y2 =
	{
		2130968729, 2130969419, 2130969441
	};

	public static final int[] IDS_c3 =
	{
		16843277, 2130968916, 2130968917, 2130968918, 2130968919, 2130969312, 2130969378, 2130969666,
		2130969667, 2130969668
	};

	public static final int[] IDS_l3 =
	{
		16843191, 16843192, 16843193, 16843194, 2130969095, 2130969104, 2130969105, 2130969112,
		2130969113, 2130969117
	};

	public static final int[] IDS_w3 =
	{
		16843237, 2130968712, 2130968732, 2130968734, 2130968735, 2130968736, 2130969395, 2130969422,
		2130969425, 2130969469, 2130969475, 2130969476
	};

	/**
	 * IDS_x3 and IDS_A3 hold the same two values in the same order as separate objects, so ==
	 * between them is false while Arrays.equals is true. Their second value, 2130969635, is also
	 * the only entry of IDS_D5.
	 */
	public static final int[] IDS_x3 =
	{
		2130968707, 2130969635
	};

	public static final int[] IDS_A3 =
	{
		2130968707, 2130969635
	};

	/**
	 * This pair also appears side by side in IDS_O, IDS_i0, IDS_a2, IDS_E2, IDS_w3, IDS_p4, IDS_l5
	 * and IDS_z6, at different positions. It sits at 0 and 1 here, at 16 and 17 in IDS_O, at 21
	 * and 22 in IDS_p4, and at 7 and 8 in IDS_l5.
	 */
	public static final int[] IDS_D3 =
	{
		2130969422, 2130969425
	};

	/**
	 * IDS_G3 and IDS_K3 share 16844159 and 2130969203 at positions 1 and 2 and differ only at
	 * position 0.
	 */
	public static final int[] IDS_G3 =
	{
		16843958, 16844159, 2130969203
	};

	public static final int[] IDS_K3 =
	{
		16842804, 16844159, 2130969203
	};

	public static final int[] IDS_O3 =
	{
		2130968772, 2130969119
	};

	public static final int[] IDS_P3 =
	{
		2130969307, 2130969480, 2130969589
	};

	/**
	 * Six entries. Five of them recur in IDS_U3, at positions 1, 2, 4, 5 and 6 there. The sixth,
	 * 16843232 at position 5 here, does not appear in IDS_U3.
	 */
	public static final int[] IDS_T3 =
	{
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};

	public static final int[] IDS_U3 =
	{
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968623, 2130968834,
		2130969071, 2130969072, 2130969314, 2130969428, 2130969607
	};

	public static final int[] IDS_V3 =
	{
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969367, 2130969477
	};

	public static final int[] IDS_W3 =
	{
		2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274
	};

	public static final int[] IDS_X3 =
	{
		2130968625, 2130968626, 2130968941, 2130969297, 2130969299, 2130969341, 2130969372, 2130969373,
		2130969374, 2130969624
	};

	public static final int[] IDS_Y3 =
	{
		2130969316, 2130969319
	};

	public static final int[] IDS_Z3 =
	{
		2130968629, 2130968904, 2130969126, 2130969275, 2130969298, 2130969432
	};

	public static final int[] IDS_a4 =
	{
		2130968921, 2130969128
	};

	public static final int[] IDS_b4 =
	{
		2130969521, 2130969522, 2130969523
	};

	public static final int[] IDS_c4 =
	{
		2130968652, 2130968958, 2130969094, 2130969099, 2130969100, 2130969103, 2130969115, 2130969116,
		2130969117, 2130969123, 2130969261
	};

	public static final int[] IDS_o4 =
	{
		2130969045, 2130969262
	};

	public static final int[] IDS_p4 =
	{
		16842964, 16842973, 16843039, 2130968958, 2130969045, 2130969094, 2130969096, 2130969098,
		2130969099, 2130969100, 2130969101, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
		2130969109, 2130969110, 2130969114, 2130969117, 2130969261, 2130969422, 2130969425
	};

	public static final int[] IDS_L4 =
	{
		2130968769, 2130969520
	};

	public static final int[] IDS_M4 =
	{
		2130968634, 2130968938, 2130968939, 2130968940, 2130969202, 2130969251, 2130969258, 2130969303,
		2130969311, 2130969321, 2130969396, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
		2130969609, 2130969610, 2130969611
	};

	public static final int[] IDS_N4 =
	{
		16843126, 16843465, 2130969323
	};

	public static final int[] IDS_O4 =
	{
		2130969466
	};

	public static final int[] IDS_P4 =
	{
		16842972, 16843551, 2130969169, 2130969298, 2130969646
	};

	/**
	 * Its single value, 2130969246, is also position 1 of IDS_k1.
	 */
	public static final int[] IDS_Q4 =
	{
		2130969246
	};

	public static final int[] IDS_S4 =
	{
		2130969266, 2130969638
	};

	public static final int[] IDS_T4 =
	{
		2130969325, 2130969331
	};

	public static final int[] IDS_U4 =
	{
		16842948, 16842987, 16842993, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002,
		2130969129, 2130969393, 2130969447, 2130969459
	};

	public static final int[] IDS_V4 =
	{
		2130969091
	};

	public static final int[] IDS_X4 =
	{
		2130968669
	};

	public static final int[] IDS_Z4 =
	{
		16842970, 16843039, 16843296, 16843364, 2130968774, 2130968825, 2130968922, 2130969042,
		2130969073, 2130969125, 2130969375, 2130969376, 2130969411, 2130969412, 2130969478, 2130969487,
		2130969647
	};

	/**
	 * Ten entries, running from 2130968853 to 2130968863 with 2130968858 left out. Up to
	 * 2130968857, a value's position is the value minus 2130968853; from 2130968859 on, it is the
	 * value minus 2130968854, so 2130968863 is at 9, not 10.
	 */
	public static final int[] IDS_a5 =
	{
		2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968859, 2130968860, 2130968861,
		2130968862, 2130968863
	};

	/**
	 * Eleven entries. The last five values of IDS_h0, 2130968841, 2130968842, 2130968844,
	 * 2130968845 and 2130968847, all appear among the first seven here. For example, 2130968844 is
	 * at position 3 here and at 10 in IDS_h0.
	 */
	public static final int[] IDS_l5 =
	{
		2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130969422,
		2130969425, 2130969475, 2130969476
	};

	public static final int[] IDS_m5 =
	{
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969043, 2130969044, 2130969121, 2130969122,
		2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969579, 2130969580, 2130969581,
		2130969585, 2130969614, 2130969615, 2130969616, 2130969618
	};

	public static final int[] IDS_n5 =
	{
		2130969444, 2130969445, 2130969446
	};

	public static final int[] IDS_o5 =
	{
		16843039, 2130968612, 2130968627, 2130968649, 2130968652, 2130968653, 2130968958, 2130969252
	};

	public static final int[] IDS_x5 =
	{
		16842930, 16843126, 16843131, 16843362, 2130969362
	};

	public static final int[] IDS_y5 =
	{
		16842960, 2130968832
	};

	public static final int[] IDS_z5 =
	{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] IDS_A5 =
	{
		16843161
	};

	public static final int[] IDS_B5 =
	{
		2130968923
	};

	public static final int[] IDS_C5 =
	{
		16843044, 16843045, 16843074, 2130969433, 2130969452, 2130969489, 2130969490, 2130969492,
		2130969576, 2130969577, 2130969578, 2130969613, 2130969620, 2130969621
	};

	public static final int[] IDS_D5 =
	{
		2130969635
	};

	public static final int[] IDS_E5 =
	{
		16842754, 16842994, 16843087
	};

	/**
	 * Holds 26 entries, from 2130969493 to 2130969519 with 2130969516 left out. So 2130969515 is
	 * at position 22 and the next entry, 2130969517, is at 23 rather than 24.
	 */
	public static final int[] IDS_I5 =
	{
		2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
		2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508,
		2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969517,
		2130969518, 2130969519
	};

	public static final int[] IDS_j6 =
	{
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130969026, 2130969035, 2130969524, 2130969558
	};

	public static final int[] IDS_x6 =
	{
		2130969556
	};

	/**
	 * Holds 65 entries at positions 0 to 64. Its last position equals 64, the largest value among
	 * the int constants, held by ID_K7.
	 */
	public static final int[] IDS_z6 =
	{
		16842766, 16842906, 16843039, 16843071, 16843088, 2130968682, 2130968683, 2130968684, 2130968685,
		2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968864,
		2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968962, 2130968963, 2130968964,
		2130968965, 2130968966, 2130968967, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975,
		2130968976, 2130968977, 2130968980, 2130969047, 2130969048, 2130969049, 2130969050, 2130969057,
		2130969058, 2130969059, 2130969060, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
		2130969352, 2130969353, 2130969354, 2130969364, 2130969365, 2130969366, 2130969422, 2130969425,
		2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969484, 2130969485, 2130969486
	};

	public static final int[] IDS_L7 =
	{
		16842804, 2130968968, 2130968969
	};

	/**
	 * Thirty entries. Positions 5 to 10 hold 2130968835 through 2130968840, the same six values
	 * that IDS_a holds at positions 3 to 8.
	 */
	public static final int[] IDS_P7 =
	{
		16842927, 16843072, 2130968701, 2130968782, 2130968783, 2130968835, 2130968836, 2130968837,
		2130968838, 2130968839, 2130968840, 2130969221, 2130969222, 2130969253, 2130969261, 2130969305,
		2130969306, 2130969362, 2130969479, 2130969481, 2130969482, 2130969588, 2130969592, 2130969593,
		2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599
	};

	public static final int[] IDS_Q7 =
	{
		16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652
	};

	/**
	 * Twelve entries. 16843552 through 16843560 fill positions 0 to 8 as nine consecutive values,
	 * followed by 16843770, 16843840 and 2130969622 at 9, 10 and 11.
	 */
	public static final int[] IDS_R7 =
	{
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
		16843770, 16843840, 2130969622
	};

	public static final int[] IDS_S7 =
	{
		16842960, 2130968641, 2130968828, 2130968829, 2130968954, 2130969128, 2130969295, 2130969341,
		2130969460, 2130969623, 2130969625
	};

	public static final int[] IDS_T7 =
	{
		2130968832, 2130969387, 2130969388, 2130969389, 2130969390
	};

	public static final int[] IDS_U7 =
	{
		16842752, 16842970, 2130969327, 2130969330, 2130969568
	};

	public static final int[] IDS_V7 =
	{
		16842964, 2130968652, 2130968653
	};

	/**
	 * Its only value, 16842948, is the first entry of IDS_O1, IDS_P1, IDS_R1, IDS_v2 and IDS_U4,
	 * and the second entry of IDS_d2 and IDS_w2.
	 */
	public static final int[] IDS_W7 =
	{
		16842948
	};

	/**
	 * Three entries. The middle value, 16842994, is also the first entry of IDS_g and the second
	 * of IDS_E5, so it sits at position 1 here, 0 in IDS_g and 1 in IDS_E5.
	 */
	public static final int[] IDS_X7 =
	{
		16842960, 16842994, 16842995
	};
}
