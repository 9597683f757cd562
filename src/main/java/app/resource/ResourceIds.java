/*
 * Declares 434 static int index fields and 143 static int arrays, and nothing else: there are no
 * methods and no instances, since the class is abstract and only its static fields are reachable.
 * An index field gives a zero-based position into one of the arrays. No field here records which
 * array an index belongs to, so a value can only be checked against the array it is actually used
 * with, and the read fails when the position is at or past that array's length. The first read of
 * any field runs the class initializer, which sets every index and builds every array in one pass.
 */
package app.resource;

/**
 * Styleable attribute arrays and the attribute indices that point into them.
 */
public abstract class ResourceIds{
	/**
	 * Index fields are not final, so they are not compile-time constants. A caller reads the
	 * current value at run time rather than having 3 copied into its own bytecode, and none of
	 * these fields can serve as a switch case label or an annotation value. An index k is usable
	 * only with an array of more than k entries. For example, attrIndex_1 = 3 fits styleable_5 (6
	 * entries) but throws ArrayIndexOutOfBoundsException on styleable_2, which has one.
	 */
	public static int attrIndex_1 = 3;
	public static int attrIndex_2 = 25;
	/**
	 * Many fields share a value: attrIndex_3 and attrIndex_15 both hold 1, and several fields hold
	 * 0. Equal numbers therefore do not mean the same entry. Slot 1 is 2130968660 in styleable_1
	 * but 16843161 in styleable_9, so a position only has meaning alongside its array.
	 */
	public static int attrIndex_3 = 1;
	public static int attrIndex_4 = 9;
	public static int attrIndex_5 = 2;
	/**
	 * Only six arrays have a slot 54: styleable_19 (127 entries), styleable_39 (124), styleable_40
	 * (115), styleable_42 (123), styleable_67 (76) and styleable_133 (74). Every other array has
	 * at most 42 entries, so 54 is out of range for all of them.
	 */
	public static int attrIndex_6 = 54;
	public static int attrIndex_7 = 4;
	public static int attrIndex_8 = 26;
	public static int attrIndex_9 = 10;
	public static int attrIndex_10 = 0;
	public static int attrIndex_11 = 3;
	public static int attrIndex_12 = 55;
	public static int attrIndex_13 = 5;
	public static int attrIndex_14 = 27;
	public static int attrIndex_15 = 1;
	public static int attrIndex_16 = 4;
	public static int attrIndex_17 = 56;
	public static int attrIndex_18 = 6;
	/**
	 * attrIndex_2, attrIndex_8, attrIndex_14, attrIndex_19 and attrIndex_26 hold 25, 26, 27, 28
	 * and 29. Here 28 is the last valid slot of styleable_1, whose 29 entries occupy slots 0 to
	 * 28, and it reads 2130970007 there.
	 */
	public static int attrIndex_19 = 28;
	public static int attrIndex_20 = 0;
	public static int attrIndex_21 = 2;
	public static int attrIndex_22 = 0;
	public static int attrIndex_23 = 5;
	public static int attrIndex_24 = 57;
	public static int attrIndex_25 = 7;
	/**
	 * Slot 29 needs at least 30 entries, so styleable_1, with 29, is already too short for it.
	 * Besides the six long arrays, styleable_30 (42 entries), styleable_102 (36), styleable_119
	 * (30) and styleable_135 (30) have room, and 29 is the final slot of the last two.
	 */
	public static int attrIndex_26 = 29;
	public static int attrIndex_27 = 0;
	public static int attrIndex_28 = 1;
	public static int attrIndex_29 = 6;
	public static int attrIndex_30 = 58;
	public static int attrIndex_31 = 8;
	public static int attrIndex_32 = 30;
	public static int attrIndex_33 = 1;
	public static int attrIndex_34 = 2;
	public static int attrIndex_35 = 7;
	public static int attrIndex_36 = 59;
	public static int attrIndex_37 = 0;
	public static int attrIndex_38 = 9;
	public static int attrIndex_39 = 31;
	public static int attrIndex_40 = 2;
	public static int attrIndex_41 = 3;
	public static int attrIndex_42 = 0;
	/**
	 * attrIndex_42, attrIndex_43 and attrIndex_44 all hold 0, the first slot. Slot 0 exists in
	 * every array here except the two empty ones, styleable_4 and styleable_14, where even slot 0
	 * throws.
	 */
	public static int attrIndex_43 = 0;
	public static int attrIndex_44 = 0;
	public static int attrIndex_45 = 8;
	public static int attrIndex_46 = 60;
	public static int attrIndex_47 = 1;
	public static int attrIndex_48 = 10;
	public static int attrIndex_49 = 32;
	public static int attrIndex_50 = 4;
	public static int attrIndex_51 = 1;
	public static int attrIndex_52 = 1;
	public static int attrIndex_53 = 9;
	public static int attrIndex_54 = 61;
	public static int attrIndex_55 = 2;
	public static int attrIndex_56 = 11;
	public static int attrIndex_57 = 33;
	public static int attrIndex_58 = 5;
	public static int attrIndex_59 = 2;
	public static int attrIndex_60 = 2;
	public static int attrIndex_61 = 10;
	/**
	 * Slot 64 lies inside all six long arrays but reads a different id in each. For example,
	 * styleable_133[64] is 2130969816 while styleable_67[64] is 2130969323.
	 */
	public static int attrIndex_62 = 64;
	public static int attrIndex_63 = 3;
	public static int attrIndex_64 = 12;
	public static int attrIndex_65 = 34;
	public static int attrIndex_66 = 6;
	public static int attrIndex_67 = 3;
	public static int attrIndex_68 = 3;
	public static int attrIndex_69 = 11;
	public static int attrIndex_70 = 65;
	public static int attrIndex_71 = 4;
	public static int attrIndex_72 = 13;
	public static int attrIndex_73 = 35;
	public static int attrIndex_74 = 7;
	public static int attrIndex_75 = 4;
	public static int attrIndex_76 = 0;
	public static int attrIndex_77 = 4;
	public static int attrIndex_78 = 12;
	public static int attrIndex_79 = 66;
	public static int attrIndex_80 = 5;
	public static int attrIndex_81 = 14;
	public static int attrIndex_82 = 36;
	public static int attrIndex_83 = 0;
	public static int attrIndex_84 = 8;
	public static int attrIndex_85 = 1;
	public static int attrIndex_86 = 5;
	public static int attrIndex_87 = 13;
	public static int attrIndex_88 = 67;
	public static int attrIndex_89 = 6;
	public static int attrIndex_90 = 15;
	public static int attrIndex_91 = 37;
	public static int attrIndex_92 = 1;
	public static int attrIndex_93 = 9;
	public static int attrIndex_94 = 2;
	public static int attrIndex_95 = 6;
	public static int attrIndex_96 = 14;
	public static int attrIndex_97 = 68;
	public static int attrIndex_98 = 7;
	public static int attrIndex_99 = 16;
	public static int attrIndex_100 = 39;
	public static int attrIndex_101 = 2;
	public static int attrIndex_102 = 3;
	public static int attrIndex_103 = 7;
	public static int attrIndex_104 = 15;
	public static int attrIndex_105 = 69;
	public static int attrIndex_106 = 8;
	public static int attrIndex_107 = 17;
	public static int attrIndex_108 = 40;
	public static int attrIndex_109 = 0;
	public static int attrIndex_110 = 3;
	public static int attrIndex_111 = 0;
	public static int attrIndex_112 = 4;
	public static int attrIndex_113 = 8;
	public static int attrIndex_114 = 16;
	public static int attrIndex_115 = 70;
	public static int attrIndex_116 = 9;
	public static int attrIndex_117 = 18;
	public static int attrIndex_118 = 41;
	public static int attrIndex_119 = 1;
	public static int attrIndex_120 = 4;
	public static int attrIndex_121 = 1;
	public static int attrIndex_122 = 5;
	public static int attrIndex_123 = 9;
	public static int attrIndex_124 = 17;
	public static int attrIndex_125 = 71;
	public static int attrIndex_126 = 10;
	public static int attrIndex_127 = 19;
	public static int attrIndex_128 = 5;
	public static int attrIndex_129 = 2;
	public static int attrIndex_130 = 6;
	public static int attrIndex_131 = 10;
	public static int attrIndex_132 = 18;
	public static int attrIndex_133 = 72;
	public static int attrIndex_134 = 11;
	public static int attrIndex_135 = 20;
	public static int attrIndex_136 = 0;
	public static int attrIndex_137 = 6;
	public static int attrIndex_138 = 3;
	public static int attrIndex_139 = 7;
	public static int attrIndex_140 = 11;
	public static int attrIndex_141 = 19;
	/**
	 * 73 is the largest value held by any index field. The smallest is 0, so no field is negative.
	 * Slot 73 exists only in styleable_19, styleable_39, styleable_40, styleable_42, styleable_67
	 * and styleable_133, and in styleable_133 it is the final slot.
	 */
	public static int attrIndex_142 = 73;
	public static int attrIndex_143 = 12;
	public static int attrIndex_144 = 21;
	public static int attrIndex_145 = 1;
	public static int attrIndex_146 = 4;
	public static int attrIndex_147 = 8;
	public static int attrIndex_148 = 12;
	public static int attrIndex_149 = 20;
	public static int attrIndex_150 = 13;
	public static int attrIndex_151 = 23;
	public static int attrIndex_152 = 0;
	public static int attrIndex_153 = 2;
	public static int attrIndex_154 = 0;
	public static int attrIndex_155 = 5;
	public static int attrIndex_156 = 9;
	public static int attrIndex_157 = 13;
	public static int attrIndex_158 = 21;
	public static int attrIndex_159 = 0;
	public static int attrIndex_160 = 14;
	public static int attrIndex_161 = 1;
	public static int attrIndex_162 = 3;
	public static int attrIndex_163 = 1;
	public static int attrIndex_164 = 6;
	public static int attrIndex_165 = 14;
	public static int attrIndex_166 = 22;
	public static int attrIndex_167 = 1;
	public static int attrIndex_168 = 15;
	public static int attrIndex_169 = 4;
	public static int attrIndex_170 = 2;
	public static int attrIndex_171 = 7;
	public static int attrIndex_172 = 0;
	public static int attrIndex_173 = 0;
	public static int attrIndex_174 = 15;
	public static int attrIndex_175 = 23;
	public static int attrIndex_176 = 2;
	public static int attrIndex_177 = 16;
	public static int attrIndex_178 = 0;
	public static int attrIndex_179 = 5;
	public static int attrIndex_180 = 3;
	public static int attrIndex_181 = 11;
	public static int attrIndex_182 = 1;
	public static int attrIndex_183 = 1;
	public static int attrIndex_184 = 16;
	public static int attrIndex_185 = 24;
	public static int attrIndex_186 = 17;
	public static int attrIndex_187 = 3;
	public static int attrIndex_188 = 1;
	public static int attrIndex_189 = 6;
	public static int attrIndex_190 = 4;
	public static int attrIndex_191 = 12;
	public static int attrIndex_192 = 2;
	public static int attrIndex_193 = 2;
	public static int attrIndex_194 = 17;
	public static int attrIndex_195 = 25;
	public static int attrIndex_196 = 18;
	public static int attrIndex_197 = 2;
	public static int attrIndex_198 = 7;
	public static int attrIndex_199 = 5;
	public static int attrIndex_200 = 3;
	public static int attrIndex_201 = 3;
	public static int attrIndex_202 = 18;
	public static int attrIndex_203 = 26;
	public static int attrIndex_204 = 19;
	public static int attrIndex_205 = 0;
	public static int attrIndex_206 = 8;
	public static int attrIndex_207 = 6;
	public static int attrIndex_208 = 0;
	public static int attrIndex_209 = 4;
	public static int attrIndex_210 = 4;
	public static int attrIndex_211 = 19;
	public static int attrIndex_212 = 27;
	public static int attrIndex_213 = 20;
	public static int attrIndex_214 = 0;
	public static int attrIndex_215 = 9;
	public static int attrIndex_216 = 7;
	public static int attrIndex_217 = 1;
	public static int attrIndex_218 = 5;
	public static int attrIndex_219 = 20;
	public static int attrIndex_220 = 28;
	public static int attrIndex_221 = 21;
	public static int attrIndex_222 = 1;
	public static int attrIndex_223 = 10;
	public static int attrIndex_224 = 8;
	public static int attrIndex_225 = 2;
	public static int attrIndex_226 = 0;
	public static int attrIndex_227 = 6;
	public static int attrIndex_228 = 21;
	public static int attrIndex_229 = 29;
	public static int attrIndex_230 = 22;
	public static int attrIndex_231 = 0;
	public static int attrIndex_232 = 2;
	public static int attrIndex_233 = 11;
	public static int attrIndex_234 = 9;
	public static int attrIndex_235 = 3;
	public static int attrIndex_236 = 1;
	public static int attrIndex_237 = 9;
	public static int attrIndex_238 = 22;
	public static int attrIndex_239 = 30;
	public static int attrIndex_240 = 23;
	public static int attrIndex_241 = 1;
	public static int attrIndex_242 = 3;
	public static int attrIndex_243 = 12;
	public static int attrIndex_244 = 10;
	public static int attrIndex_245 = 4;
	public static int attrIndex_246 = 2;
	public static int attrIndex_247 = 10;
	public static int attrIndex_248 = 23;
	public static int attrIndex_249 = 31;
	public static int attrIndex_250 = 24;
	public static int attrIndex_251 = 3;
	public static int attrIndex_252 = 4;
	public static int attrIndex_253 = 15;
	public static int attrIndex_254 = 11;
	public static int attrIndex_255 = 6;
	public static int attrIndex_256 = 3;
	public static int attrIndex_257 = 24;
	public static int attrIndex_258 = 32;
	public static int attrIndex_259 = 25;
	public static int attrIndex_260 = 4;
	public static int attrIndex_261 = 5;
	public static int attrIndex_262 = 16;
	public static int attrIndex_263 = 12;
	public static int attrIndex_264 = 7;
	public static int attrIndex_265 = 4;
	public static int attrIndex_266 = 2;
	public static int attrIndex_267 = 25;
	public static int attrIndex_268 = 33;
	public static int attrIndex_269 = 26;
	public static int attrIndex_270 = 5;
	public static int attrIndex_271 = 6;
	public static int attrIndex_272 = 13;
	public static int attrIndex_273 = 8;
	public static int attrIndex_274 = 5;
	public static int attrIndex_275 = 3;
	public static int attrIndex_276 = 26;
	public static int attrIndex_277 = 34;
	public static int attrIndex_278 = 6;
	public static int attrIndex_279 = 7;
	public static int attrIndex_280 = 0;
	public static int attrIndex_281 = 14;
	public static int attrIndex_282 = 9;
	public static int attrIndex_283 = 6;
	public static int attrIndex_284 = 4;
	/**
	 * attrIndex_285, attrIndex_294, attrIndex_302, attrIndex_309 and attrIndex_318 hold 35, 36,
	 * 37, 38 and 39. Index 35 is the last slot of styleable_102 (36 entries), but 36 and above
	 * fall outside it. From 36 up to 41, styleable_30 is the only array outside the six long ones
	 * with room.
	 */
	public static int attrIndex_285 = 35;
	public static int attrIndex_286 = 1;
	public static int attrIndex_287 = 7;
	public static int attrIndex_288 = 8;
	public static int attrIndex_289 = 15;
	public static int attrIndex_290 = 10;
	public static int attrIndex_291 = 7;
	public static int attrIndex_292 = 5;
	public static int attrIndex_293 = 0;
	public static int attrIndex_294 = 36;
	public static int attrIndex_295 = 2;
	public static int attrIndex_296 = 8;
	public static int attrIndex_297 = 9;
	public static int attrIndex_298 = 16;
	public static int attrIndex_299 = 8;
	public static int attrIndex_300 = 6;
	public static int attrIndex_301 = 1;
	public static int attrIndex_302 = 37;
	public static int attrIndex_303 = 3;
	public static int attrIndex_304 = 9;
	public static int attrIndex_305 = 10;
	public static int attrIndex_306 = 19;
	public static int attrIndex_307 = 9;
	public static int attrIndex_308 = 2;
	public static int attrIndex_309 = 38;
	public static int attrIndex_310 = 0;
	public static int attrIndex_311 = 4;
	public static int attrIndex_312 = 10;
	public static int attrIndex_313 = 11;
	public static int attrIndex_314 = 20;
	public static int attrIndex_315 = 0;
	public static int attrIndex_316 = 10;
	public static int attrIndex_317 = 3;
	public static int attrIndex_318 = 39;
	public static int attrIndex_319 = 1;
	public static int attrIndex_320 = 5;
	public static int attrIndex_321 = 11;
	public static int attrIndex_322 = 12;
	public static int attrIndex_323 = 0;
	public static int attrIndex_324 = 21;
	public static int attrIndex_325 = 1;
	public static int attrIndex_326 = 11;
	public static int attrIndex_327 = 4;
	public static int attrIndex_328 = 40;
	public static int attrIndex_329 = 2;
	public static int attrIndex_330 = 6;
	public static int attrIndex_331 = 12;
	public static int attrIndex_332 = 13;
	public static int attrIndex_333 = 1;
	public static int attrIndex_334 = 2;
	public static int attrIndex_335 = 12;
	public static int attrIndex_336 = 0;
	public static int attrIndex_337 = 5;
	public static int attrIndex_338 = 41;
	public static int attrIndex_339 = 3;
	public static int attrIndex_340 = 7;
	public static int attrIndex_341 = 13;
	public static int attrIndex_342 = 14;
	public static int attrIndex_343 = 2;
	public static int attrIndex_344 = 0;
	public static int attrIndex_345 = 3;
	public static int attrIndex_346 = 13;
	public static int attrIndex_347 = 1;
	public static int attrIndex_348 = 6;
	/**
	 * 42 is one past the last slot of styleable_30, whose 42 entries end at 41. From this value
	 * upward, only the six arrays with 74 or more entries can be read.
	 */
	public static int attrIndex_349 = 42;
	public static int attrIndex_350 = 4;
	public static int attrIndex_351 = 8;
	public static int attrIndex_352 = 14;
	public static int attrIndex_353 = 15;
	public static int attrIndex_354 = 1;
	public static int attrIndex_355 = 14;
	public static int attrIndex_356 = 2;
	public static int attrIndex_357 = 7;
	public static int attrIndex_358 = 43;
	public static int attrIndex_359 = 5;
	public static int attrIndex_360 = 9;
	public static int attrIndex_361 = 15;
	public static int attrIndex_362 = 16;
	public static int attrIndex_363 = 2;
	public static int attrIndex_364 = 0;
	public static int attrIndex_365 = 15;
	public static int attrIndex_366 = 3;
	public static int attrIndex_367 = 8;
	public static int attrIndex_368 = 44;
	public static int attrIndex_369 = 6;
	public static int attrIndex_370 = 16;
	public static int attrIndex_371 = 17;
	public static int attrIndex_372 = 3;
	public static int attrIndex_373 = 1;
	public static int attrIndex_374 = 4;
	public static int attrIndex_375 = 9;
	public static int attrIndex_376 = 45;
	public static int attrIndex_377 = 7;
	public static int attrIndex_378 = 17;
	public static int attrIndex_379 = 18;
	public static int attrIndex_380 = 5;
	public static int attrIndex_381 = 10;
	public static int attrIndex_382 = 46;
	public static int attrIndex_383 = 8;
	public static int attrIndex_384 = 0;
	public static int attrIndex_385 = 18;
	public static int attrIndex_386 = 19;
	public static int attrIndex_387 = 1;
	public static int attrIndex_388 = 0;
	public static int attrIndex_389 = 6;
	public static int attrIndex_390 = 12;
	public static int attrIndex_391 = 47;
	public static int attrIndex_392 = 1;
	public static int attrIndex_393 = 19;
	public static int attrIndex_394 = 20;
	public static int attrIndex_395 = 2;
	public static int attrIndex_396 = 1;
	public static int attrIndex_397 = 7;
	public static int attrIndex_398 = 14;
	public static int attrIndex_399 = 48;
	public static int attrIndex_400 = 2;
	public static int attrIndex_401 = 20;
	public static int attrIndex_402 = 21;
	public static int attrIndex_403 = 3;
	public static int attrIndex_404 = 8;
	public static int attrIndex_405 = 49;
	public static int attrIndex_406 = 0;
	public static int attrIndex_407 = 21;
	public static int attrIndex_408 = 22;
	public static int attrIndex_409 = 4;
	public static int attrIndex_410 = 9;
	public static int attrIndex_411 = 0;
	public static int attrIndex_412 = 50;
	public static int attrIndex_413 = 1;
	public static int attrIndex_414 = 0;
	public static int attrIndex_415 = 22;
	public static int attrIndex_416 = 23;
	public static int attrIndex_417 = 5;
	public static int attrIndex_418 = 0;
	public static int attrIndex_419 = 51;
	public static int attrIndex_420 = 2;
	public static int attrIndex_421 = 1;
	public static int attrIndex_422 = 23;
	public static int attrIndex_423 = 7;
	public static int attrIndex_424 = 1;
	public static int attrIndex_425 = 0;
	public static int attrIndex_426 = 52;
	public static int attrIndex_427 = 2;
	public static int attrIndex_428 = 24;
	public static int attrIndex_429 = 0;
	public static int attrIndex_430 = 8;
	public static int attrIndex_431 = 2;
	public static int attrIndex_432 = 0;
	public static int attrIndex_433 = 1;
	/**
	 * This is the last index field. Static fields initialize in textual order, so all 434 indices
	 * are set before styleable_1 is built. No initializer in the class reads another field,
	 * however, so reordering the declarations would not change any value.
	 */
	public static int attrIndex_434 = 53;
	/**
	 * Holds 29 entries in slots 0 to 28, rising from 2130968653 to 2130970007. Positions hold only
	 * within one array: slot 12 here is 2130969023, which sits at slot 3 of styleable_11, slot 0
	 * of styleable_47 and slot 1 of styleable_48. Inserting an id mid-array shifts every later
	 * entry up one slot, so an index that addressed one of those slots would then read its
	 * neighbour.
	 */
	public static int[] styleable_1 = {
		2130968653, 2130968660, 2130968661, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 
		2130968925, 2130968967, 2130968986, 2130968987, 2130969023, 2130969160, 2130969168, 2130969174, 
		2130969175, 2130969179, 2130969203, 2130969228, 2130969365, 2130969645, 2130969698, 2130969706, 
		2130969707, 2130969848, 2130969852, 2130969993, 2130970007
	};
	/**
	 * Has a single entry, so only index 0 is in range and only the index fields holding 0 can read
	 * it without throwing. The same value, 16842931, also opens styleable_44, styleable_69 and
	 * styleable_102.
	 */
	public static int[] styleable_2 = {
		16842931
	};
	/**
	 * 16843071 sits at slot 0 here and also at slot 0 of styleable_27. It moves to slot 11 in
	 * styleable_39 and styleable_42 and to slot 16 in styleable_40, where five extra smaller
	 * values precede it.
	 */
	public static int[] styleable_3 = {
		16843071
	};
	/**
	 * Has length 0, so every index, 0 included, throws ArrayIndexOutOfBoundsException, and a loop
	 * over it runs zero times. It is a real array rather than null, so reading its length gives 0
	 * without error.
	 */
	public static int[] styleable_4 = {};
	/**
	 * Shares five of its six ids with styleable_1, mostly at other positions. 2130969160 is slot 3
	 * here and slot 13 there, 2130969852 is slot 4 here and 26 there, and 2130970007 is slot 5
	 * here and 28 there. Only 2130968653 and 2130968660 keep the same slots, 0 and 1, in both.
	 */
	public static int[] styleable_5 = {
		2130968653, 2130968660, 2130968820, 2130969160, 2130969852, 2130970007
	};
	public static int[] styleable_6 = {
		2130969050, 2130969210
	};
	/**
	 * The one smaller value, 16842994, is at slot 0 because this array's eight entries rise from
	 * first to last. The seven larger ids follow in slots 1 to 7.
	 */
	public static int[] styleable_7 = {
		16842994, 2130968732, 2130968735, 2130969354, 2130969355, 2130969641, 2130969778, 2130969786
	};
	/**
	 * Holds the same six values in the same order as styleable_124. Each initializer builds its
	 * own array object, so a write into one leaves the other unchanged, == between them is false,
	 * and Arrays.equals on them is true.
	 */
	public static int[] styleable_8 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * 16843161 is slot 1 here, slot 0 of styleable_10, and the only entry of styleable_125. The
	 * index that reaches it therefore depends on which of the three arrays is read.
	 */
	public static int[] styleable_9 = {
		16842960, 16843161
	};
	public static int[] styleable_10 = {
		16843161, 16843849, 16843850, 16843851
	};
	public static int[] styleable_11 = {
		16842964, 16843919, 16844096, 2130969023, 2130969051, 2130969343, 2130969344, 2130969345, 
		2130969834
	};
	public static int[] styleable_12 = {
		2130969825, 2130969826, 2130969830, 2130969831
	};
	public static int[] styleable_13 = {
		2130969338, 2130969339, 2130969340
	};
	/**
	 * A second empty array. Like styleable_4 it has no valid index, and the two are distinct
	 * objects even though both hold nothing.
	 */
	public static int[] styleable_14 = {};
	public static int[] styleable_15 = {
		16843033, 2130969813, 2130969990, 2130969991
	};
	public static int[] styleable_16 = {
		16843074, 2130969984, 2130969985, 2130969986
	};
	/**
	 * All seven entries lie in the smaller range, from 16842804 to 16843667. 16842804 also opens
	 * styleable_18, styleable_30, styleable_87, styleable_114, styleable_115, styleable_134 and
	 * styleable_136.
	 */
	public static int[] styleable_17 = {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	public static int[] styleable_18 = {
		16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969003, 2130969004, 
		2130969005, 2130969006, 2130969008, 2130969009, 2130969010, 2130969011, 2130969027, 2130969086, 
		2130969124, 2130969134, 2130969258, 2130969347, 2130969899, 2130969954
	};
	/**
	 * With 127 entries in slots 0 to 126, this is the longest array in the class, so every index
	 * value here (0 to 73) is in range for it. Its two smaller values fill slots 0 and 1, and the
	 * larger ids start at slot 2 with 2130968578.
	 */
	public static int[] styleable_19 = {
		16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 
		2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 
		2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 
		2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 
		2130968609, 2130968610, 2130968616, 2130968619, 2130968620, 2130968621, 2130968622, 2130968644, 
		2130968703, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968737, 2130968738, 
		2130968766, 2130968777, 2130968833, 2130968834, 2130968835, 2130968837, 2130968838, 2130968839, 
		2130968840, 2130968865, 2130968867, 2130968889, 2130968935, 2130968983, 2130968984, 2130968985, 
		2130968992, 2130968997, 2130969016, 2130969017, 2130969020, 2130969021, 2130969022, 2130969174, 
		2130969192, 2130969350, 2130969351, 2130969352, 2130969353, 2130969356, 2130969357, 2130969358, 
		2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969673, 2130969674, 
		2130969675, 2130969697, 2130969699, 2130969714, 2130969716, 2130969717, 2130969718, 2130969744, 
		2130969747, 2130969748, 2130969749, 2130969798, 2130969799, 2130969863, 2130969922, 2130969924, 
		2130969925, 2130969926, 2130969928, 2130969929, 2130969930, 2130969931, 2130969942, 2130969943, 
		2130970010, 2130970011, 2130970013, 2130970014, 2130970054, 2130970072, 2130970073, 2130970074, 
		2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081
	};
	/**
	 * Its 27 entries, all in the larger range, end at slot 26. attrIndex_14, which holds 27, is
	 * therefore already out of range here.
	 */
	public static int[] styleable_20 = {
		2130968642, 2130968654, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 
		2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 
		2130968681, 2130968682, 2130969176, 2130969177, 2130969257, 2130969554, 2130969559, 2130969651, 
		2130969654, 2130970052, 2130970053
	};
	public static int[] styleable_21 = {
		16843065, 2130969165, 2130969204, 2130969209, 2130969585, 2130969767, 2130969769, 2130970022, 
		2130970025, 2130970032
	};
	public static int[] styleable_22 = {
		2130968618, 2130968662, 2130969023, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 
		2130969074, 2130969075, 2130969169, 2130969581, 2130969644, 2130969665, 2130969667, 2130969668, 
		2130969728
	};
	public static int[] styleable_23 = {
		16843072, 2130968909, 2130969222, 2130969753, 2130969761
	};
	public static int[] styleable_24 = {
		16843039, 16843040, 16843840, 2130968662, 2130968689, 2130968690, 2130968691, 2130968692, 
		2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969141, 2130969501, 2130969502, 
		2130969503, 2130969665, 2130969667, 2130969668, 2130969672, 2130969753, 2130969761, 2130969766
	};
	public static int[] styleable_25 = {
		2130968625
	};
	public static int[] styleable_26 = {
		2130969713, 2130969764
	};
	/**
	 * Has 13 entries, slots 0 to 12. It begins with 16843071 and 16843072, the same two values
	 * that occupy slots 11 and 12 of styleable_39 and styleable_42.
	 */
	public static int[] styleable_27 = {
		16843071, 16843072, 2130968742, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 
		2130968926, 2130968927, 2130968929, 2130968930, 2130968932
	};
	public static int[] styleable_28 = {
		2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 
		2130968758, 2130968759, 2130968760
	};
	public static int[] styleable_29 = {
		16843016, 2130968763, 2130968764, 2130968765
	};
	/**
	 * Has 42 entries: seven smaller values in slots 0 to 6, then 35 larger ones in slots 7 to 41.
	 * No other array has between 37 and 73 entries, so for index values 36 to 41 this is the only
	 * array outside the six long ones that can be read.
	 */
	public static int[] styleable_30 = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968769, 2130968770, 
		2130968774, 2130968775, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 
		2130968785, 2130968786, 2130968787, 2130968788, 2130968793, 2130968794, 2130968795, 2130968797, 
		2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130969039, 
		2130969166, 2130969180, 2130969184, 2130969730, 2130969753, 2130969761, 2130969775, 2130969944, 
		2130969959
	};
	public static int[] styleable_31 = {
		2130968768, 2130968789, 2130968790, 2130968791, 2130969750, 2130969787, 2130969788
	};
	public static int[] styleable_32 = {
		2130969205, 2130969207, 2130969208
	};
	public static int[] styleable_33 = {
		2130968809, 2130968812
	};
	public static int[] styleable_34 = {
		2130968810, 2130969532, 2130969751
	};
	public static int[] styleable_35 = {
		2130968824, 2130968825, 2130968826, 2130968933, 2130969053, 2130969054, 2130969055, 2130969056, 
		2130969057, 2130969058, 2130969059, 2130969060, 2130969068, 2130969136, 2130969558, 2130969738, 
		2130969740, 2130969835, 2130969993, 2130969995, 2130969996, 2130970003, 2130970006, 2130970009
	};
	public static int[] styleable_36 = {
		2130969268, 2130969269
	};
	public static int[] styleable_37 = {
		16843173, 16843551, 16844359, 2130968626, 2130969253
	};
	public static int[] styleable_38 = {
		16843015, 2130968729, 2130968740, 2130968741
	};
	/**
	 * Has 124 entries: 27 smaller values in slots 0 to 26, then larger ids from slot 27
	 * (2130968630) to slot 123 (2130970059). Slot 0, 16842948, is also the single entry of
	 * styleable_142.
	 */
	public static int[] styleable_39 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 
		16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 
		16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 
		16843702, 16843770, 16843840, 2130968630, 2130968633, 2130968684, 2130968685, 
		2130968686, 2130968762, 2130968915, 2130968916, 2130969002, 2130969104, 2130969105, 
		2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 
		2130969113, 2130969114, 2130969115, 2130969116, 2130969118, 2130969119, 2130969120, 
		2130969121, 2130969122, 2130969156, 2130969270, 2130969271, 2130969272, 2130969273, 
		2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 
		2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 
		2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 
		2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 
		2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 
		2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 
		2130969317, 2130969318, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 
		2130969327, 2130969328, 2130969331, 2130969342, 2130969635, 2130969636, 2130969681, 
		2130969688, 2130969695, 2130969708, 2130969709, 2130969710, 2130970035, 2130970037, 
		2130970039, 2130970059
	};
	/**
	 * Has 115 entries, with 25 smaller values in slots 0 to 24. The larger ids begin at slot 25
	 * with 2130968684, which sits at slot 29 in styleable_39 because two extra larger values
	 * precede it there.
	 */
	public static int[] styleable_40 = {
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 
		16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 
		16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 
		16844092, 2130968684, 2130968685, 2130968686, 2130968762, 2130968801, 2130968802, 
		2130968803, 2130968804, 2130968805, 2130968912, 2130968915, 2130968916, 2130969104, 
		2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 
		2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969118, 2130969119, 
		2130969120, 2130969121, 2130969122, 2130969156, 2130969261, 2130969270, 2130969271, 
		2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 
		2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 
		2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 
		2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 
		2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 
		2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 
		2130969314, 2130969315, 2130969317, 2130969318, 2130969322, 2130969323, 2130969324, 
		2130969325, 2130969326, 2130969327, 2130969328, 2130969331, 2130969336, 2130969342
	};
	public static int[] styleable_41 = {
		2130968918, 2130969693
	};
	/**
	 * Has 123 entries: 29 smaller values, then 94 larger ones. Its first 13 slots match
	 * styleable_39, but it then inserts 16843189 and 16843190 at slots 13 and 14, so the values
	 * right after sit two slots later here. For example, 16843551 is slot 13 in styleable_39 and
	 * slot 15 in this array.
	 */
	public static int[] styleable_42 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 
		16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 
		16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968633, 2130968684, 
		2130968685, 2130968686, 2130968762, 2130968911, 2130968915, 2130968916, 2130968982, 
		2130969002, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 
		2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 
		2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969156, 2130969270, 
		2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 
		2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 
		2130969285, 2130969286, 2130969287, 2130969289, 2130969290, 2130969291, 2130969292, 
		2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 
		2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 
		2130969307, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969314, 
		2130969315, 2130969317, 2130969318, 2130969322, 2130969323, 2130969324, 2130969325, 
		2130969326, 2130969327, 2130969328, 2130969331, 2130969342, 2130969635, 2130969636, 
		2130969681, 2130969688, 2130969695, 2130969710, 2130969823, 2130970037, 2130970039
	};
	public static int[] styleable_43 = {
		2130969252, 2130969833
	};
	public static int[] styleable_44 = {
		16842931, 2130969265, 2130969266, 2130969267, 2130969316, 2130969329, 2130969330
	};
	public static int[] styleable_45 = {
		2130968641, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968, 
		2130968969, 2130968970, 2130969583
	};
	public static int[] styleable_46 = {
		2130968639, 2130968640, 2130968683, 2130968832, 2130969007, 2130969140, 2130969797, 2130969965
	};
	/**
	 * Holds a single entry, 2130969023, the id that styleable_1 keeps at slot 12. Here only slot 0
	 * exists, so an index of 12 throws.
	 */
	public static int[] styleable_47 = {
		2130969023
	};
	public static int[] styleable_48 = {
		2130968823, 2130969023, 2130969061, 2130969062, 2130969166, 2130969775, 2130969779
	};
	public static int[] styleable_49 = {
		2130968687, 2130968688
	};
	public static int[] styleable_50 = {
		16842766, 2130968662, 2130968663, 2130968702, 2130969023, 2130969039, 2130969076, 2130969077, 
		2130969166, 2130969178, 2130969556, 2130969704, 2130969730, 2130969753, 2130969761, 2130969775, 
		2130970046
	};
	/**
	 * Holds one entry, 2130968687, which is also slot 0 of the two-entry styleable_49. An index of
	 * 1 fits styleable_49 but throws here.
	 */
	public static int[] styleable_51 = {
		2130968687
	};
	public static int[] styleable_52 = {
		2130969239, 2130969348
	};
	public static int[] styleable_53 = {
		2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132
	};
	public static int[] styleable_54 = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969123, 2130969133, 2130969134, 
		2130969135, 2130970044
	};
	public static int[] styleable_55 = {
		16843017, 16843264, 2130969138
	};
	/**
	 * styleable_57 is this array without its middle value, 16842960. As a result 16842961 moves
	 * from slot 2 here to slot 1 there, and an index chosen for one of the two arrays does not
	 * carry over to the other.
	 */
	public static int[] styleable_56 = {
		16842755, 16842960, 16842961
	};
	public static int[] styleable_57 = {
		16842755, 16842961
	};
	public static int[] styleable_58 = {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 
		16844048, 16844049, 16844050, 16844051
	};
	public static int[] styleable_59 = {
		16843173, 16844052
	};
	public static int[] styleable_60 = {
		2130968628, 2130968699, 2130968723, 2130968934, 2130968955, 2130969193, 2130969194, 2130969195, 
		2130969196, 2130969663, 2130969732, 2130969733, 2130969734, 2130970065
	};
	public static int[] styleable_61 = {
		2130969501, 2130969502, 2130969503, 2130969665, 2130969667, 2130969668, 2130969670, 2130969672
	};
	public static int[] styleable_62 = {
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 
		16843559, 16843560, 16843770, 16843840, 2130968960, 2130969139, 2130969635, 2130969637, 
		2130970035, 2130970037, 2130970039
	};
	/**
	 * Has the same length, 21, as styleable_65 and is identical to it through slot 15. The two
	 * differ only in their last five entries: this array holds 2130970067 to 2130970071 and
	 * styleable_65 holds 2130970066 to 2130970070, so 2130970067 is slot 16 here and slot 17
	 * there.
	 */
	public static int[] styleable_63 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
		16843770, 16843840, 2130968960, 2130969139, 2130969635, 2130969637, 2130970037, 2130970039, 
		2130970067, 2130970068, 2130970069, 2130970070, 2130970071
	};
	public static int[] styleable_64 = {
		2130968960, 2130969002, 2130969139, 2130969250, 2130969637, 2130969681, 2130969683, 2130969684, 
		2130969685, 2130969686, 2130969789, 2130970037
	};
	public static int[] styleable_65 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
		16843770, 16843840, 2130968960, 2130969139, 2130969635, 2130969637, 2130970037, 2130970039, 
		2130970066, 2130970067, 2130970068, 2130970069, 2130970070
	};
	public static int[] styleable_66 = {
		2130969139, 2130969637, 2130969638, 2130969639, 2130969655, 2130969657, 2130969658, 2130970041, 
		2130970042, 2130970043, 2130970056, 2130970057, 2130970058
	};
	/**
	 * Has 76 entries in slots 0 to 75, with nine smaller values in slots 0 to 8. At slot 73, the
	 * largest index any field holds, it reads 2130969561, a different id from the one
	 * styleable_133 keeps at slot 73.
	 */
	public static int[] styleable_67 = {
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 
		16843702, 2130968684, 2130968685, 2130968686, 2130968762, 2130968915, 2130968916, 2130969156, 
		2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 
		2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 
		2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 
		2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 
		2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 
		2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969317, 2130969318, 2130969322, 
		2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969331, 2130969342, 
		2130969555, 2130969561, 2130969584, 2130969588
	};
	public static int[] styleable_68 = {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130968987, 2130968995, 2130969579, 
		2130969773
	};
	public static int[] styleable_69 = {
		16842931, 16842996, 16842997, 16843137
	};
	public static int[] styleable_70 = {
		2130969202, 2130969206, 2130970031
	};
	public static int[] styleable_71 = {
		16843436, 16843437
	};
	public static int[] styleable_72 = {
		2130968655, 2130968656, 2130968657, 2130968658, 2130968662
	};
	public static int[] styleable_73 = {
		2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509
	};
	public static int[] styleable_74 = {
		16843296, 16843916, 2130969015, 2130969782, 2130969783, 2130969784, 2130969785
	};
	public static int[] styleable_75 = {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 
		2130968943, 2130969023, 2130969179, 2130969181, 2130969182, 2130969183, 2130969185, 2130969186, 
		2130969730, 2130969753, 2130969761, 2130969837, 2130969838, 2130970008
	};
	public static int[] styleable_76 = {
		16842766, 2130968767, 2130969750, 2130969788
	};
	/**
	 * Holds the largest value in the class, 2130970084, in its last slot, 10. That is 16,513,563
	 * below Integer.MAX_VALUE (2147483647), so every entry in the class fits in an int with no
	 * overflow.
	 */
	public static int[] styleable_77 = {
		16843277, 2130968662, 2130968971, 2130968972, 2130968973, 2130968974, 2130969650, 2130969715, 
		2130970082, 2130970083, 2130970084
	};
	public static int[] styleable_78 = {
		16843191, 16843192, 16843193, 16843194, 2130969220, 2130969232, 2130969233, 2130969240, 
		2130969241, 2130969246
	};
	public static int[] styleable_79 = {
		16843237, 2130968745, 2130968769, 2130968771, 2130968772, 2130968773, 2130968774, 2130969730, 
		2130969753, 2130969761, 2130969827, 2130969837, 2130969838
	};
	public static int[] styleable_80 = {
		16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968740, 2130968761, 2130968776, 
		2130969040, 2130969047, 2130970048
	};
	public static int[] styleable_81 = {
		2130969828, 2130969829
	};
	public static int[] styleable_82 = {
		2130968988, 2130968993, 2130968994, 2130968996, 2130969259
	};
	public static int[] styleable_83 = {
		2130968740, 2130970048
	};
	/**
	 * Two entries, 2130969753 followed by 2130969761. The same adjacent pair appears inside longer
	 * arrays, at slots 21 and 22 of styleable_24 and at slots 37 and 38 of styleable_30.
	 */
	public static int[] styleable_84 = {
		2130969753, 2130969761
	};
	public static int[] styleable_85 = {
		2130969969, 2130969970, 2130969971, 2130969972, 2130970026, 2130970027, 2130970028
	};
	/**
	 * Differs from styleable_87 only at slot 0, which is 16843958 here and 16842804 there. Slots 1
	 * and 2 hold the same two ids in both arrays, so index values 1 and 2 read the same ids from
	 * either one.
	 */
	public static int[] styleable_86 = {
		16843958, 16844159, 2130969347
	};
	public static int[] styleable_87 = {
		16842804, 16844159, 2130969347
	};
	public static int[] styleable_88 = {
		2130968662, 2130968811, 2130969251
	};
	public static int[] styleable_89 = {
		2130969366, 2130969368, 2130969644, 2130969849, 2130969994
	};
	public static int[] styleable_90 = {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	public static int[] styleable_91 = {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 
		16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 
		2130968627, 2130968919, 2130969185, 2130969186, 2130969652, 2130969768, 2130970016
	};
	public static int[] styleable_92 = {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969703, 
		2130969840
	};
	public static int[] styleable_93 = {
		2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594
	};
	public static int[] styleable_94 = {
		2130968630, 2130968633, 2130969002, 2130969634, 2130969636, 2130969681, 2130969708, 2130969709, 
		2130969710, 2130970037
	};
	public static int[] styleable_95 = {
		2130969656, 2130969659
	};
	public static int[] styleable_96 = {
		2130968637, 2130968957, 2130969261, 2130969595, 2130969635, 2130969776
	};
	public static int[] styleable_97 = {
		2130968975, 2130969262
	};
	public static int[] styleable_98 = {
		2130969896, 2130969897, 2130969898
	};
	public static int[] styleable_99 = {
		16843093, 16843097, 16843173, 2130969500, 2130969753
	};
	public static int[] styleable_100 = {
		2130968614, 2130968662, 2130969023, 2130969218, 2130969219, 2130969224, 2130969225, 2130969229, 
		2130969230, 2130969231, 2130969243, 2130969244, 2130969245, 2130969246, 2130969256, 2130969580
	};
	public static int[] styleable_101 = {
		2130969159, 2130969227, 2130969582, 2130969665, 2130969670, 2130969672, 2130969753, 2130969761
	};
	/**
	 * Has 36 entries: four smaller values, then 32 larger ones. Slot 35, its last, reads
	 * 2130970017, so attrIndex_285 (35) fits here while attrIndex_294 (36) throws.
	 */
	public static int[] styleable_102 = {
		16842931, 16842964, 16842973, 16843039, 2130968705, 2130968993, 2130968994, 2130969013, 
		2130969023, 2130969159, 2130969219, 2130969221, 2130969223, 2130969224, 2130969225, 2130969226, 
		2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 
		2130969242, 2130969244, 2130969246, 2130969247, 2130969580, 2130969753, 2130969761, 2130969843, 
		2130969844, 2130969845, 2130969846, 2130970017
	};
	public static int[] styleable_103 = {
		2130968808, 2130969895
	};
	public static int[] styleable_104 = {
		2130968643, 2130968998, 2130968999, 2130969000, 2130969346, 2130969551, 2130969560, 2130969640, 
		2130969648, 2130969661, 2130969731, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 
		2130970018, 2130970019, 2130970020
	};
	public static int[] styleable_105 = {
		16843126, 16843465, 2130969662
	};
	public static int[] styleable_106 = {
		2130969824
	};
	public static int[] styleable_107 = {
		16842972, 16843551, 2130969304, 2130969635, 2130970059
	};
	/**
	 * Holds one entry, 2130969532, which is slot 1 of styleable_34. An index of 1 is out of range
	 * here.
	 */
	public static int[] styleable_108 = {
		2130969532
	};
	public static int[] styleable_109 = {
		2130969586, 2130970051
	};
	public static int[] styleable_110 = {
		2130969664, 2130969671
	};
	public static int[] styleable_111 = {
		16842948, 16842987, 16842993, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 
		2130969263, 2130969729, 2130969796, 2130969814
	};
	public static int[] styleable_112 = {
		2130969211
	};
	public static int[] styleable_113 = {
		2130968694
	};
	public static int[] styleable_114 = {
		16842804, 16843087, 16843088, 2130968662, 2130968976, 2130968978, 2130969023, 2130969137, 
		2130969167, 2130969644, 2130969837, 2130969838, 2130969992
	};
	public static int[] styleable_115 = {
		16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968631, 
		2130968632, 2130968645, 2130968652, 2130968662, 2130968813, 2130968908, 2130968977, 2130969142, 
		2130969159, 2130969167, 2130969187, 2130969260, 2130969711, 2130969712, 2130969741, 2130969742, 
		2130969743, 2130969847, 2130969857, 2130970047, 2130970064
	};
	public static int[] styleable_116 = {
		2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968944, 2130968945, 2130968946, 
		2130968947, 2130968948
	};
	public static int[] styleable_117 = {
		2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969753, 
		2130969761, 2130969837, 2130969838
	};
	public static int[] styleable_118 = {
		16843039, 16843040, 16843840, 2130968662, 2130968689, 2130968937, 2130969753, 2130969761
	};
	/**
	 * Has 30 entries, so slot 29, the value of attrIndex_26, is its last slot and reads
	 * 2130970031. styleable_135 also has 30 entries.
	 */
	public static int[] styleable_119 = {
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969157, 2130969158, 2130969254, 
		2130969255, 2130969587, 2130969966, 2130969967, 2130969968, 2130969973, 2130969974, 2130969975, 
		2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969987, 2130969988, 2130969989, 
		2130970022, 2130970023, 2130970024, 2130970029, 2130970030, 2130970031
	};
	public static int[] styleable_120 = {
		2130969791, 2130969792, 2130969793
	};
	public static int[] styleable_121 = {
		16843039, 2130968612, 2130968635, 2130968659, 2130968662, 2130968663, 2130969023, 2130969552, 
		2130969753, 2130969761
	};
	public static int[] styleable_122 = {
		16842930, 16843126, 16843131, 16843362, 2130969698
	};
	public static int[] styleable_123 = {
		16842960, 2130968917
	};
	public static int[] styleable_124 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static int[] styleable_125 = {
		16843161
	};
	public static int[] styleable_126 = {
		2130968979
	};
	public static int[] styleable_127 = {
		16843044, 16843045, 16843074, 2130969777, 2130969807, 2130969861, 2130969862, 2130969864, 
		2130969976, 2130969977, 2130969978, 2130970021, 2130970033, 2130970034
	};
	/**
	 * Holds one entry, 2130970048, which is also the last slot of styleable_83 (slot 1) and of
	 * styleable_80 (slot 10).
	 */
	public static int[] styleable_128 = {
		2130970048
	};
	public static int[] styleable_129 = {
		16842754, 16842994, 16843087
	};
	public static int[] styleable_130 = {
		2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 
		2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 
		2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969888, 2130969889, 
		2130969891, 2130969892, 2130969893
	};
	public static int[] styleable_131 = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 
		16843107, 16843108, 16843692, 16844165, 2130969124, 2130969134, 2130969899, 2130969954
	};
	public static int[] styleable_132 = {
		2130969949
	};
	/**
	 * Has 74 entries in slots 0 to 73, with seven smaller values in slots 0 to 6. The largest
	 * index any field holds, 73, is exactly its last slot and reads 2130969856. If this array lost
	 * an entry, a read at 73 would throw ArrayIndexOutOfBoundsException.
	 */
	public static int[] styleable_133 = {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968710, 
		2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 
		2130968719, 2130968720, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 
		2130968958, 2130968959, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 
		2130969035, 2130969036, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 
		2130969048, 2130969049, 2130969052, 2130969161, 2130969162, 2130969163, 2130969164, 2130969170, 
		2130969171, 2130969172, 2130969173, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 
		2130969690, 2130969691, 2130969692, 2130969700, 2130969701, 2130969702, 2130969753, 2130969761, 
		2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969854, 
		2130969855, 2130969856
	};
	public static int[] styleable_134 = {
		16842804, 2130969037, 2130969038
	};
	public static int[] styleable_135 = {
		16842927, 16843072, 2130968730, 2130968821, 2130968822, 2130968920, 2130968921, 2130968922, 
		2130968923, 2130968924, 2130968925, 2130969365, 2130969367, 2130969553, 2130969580, 2130969642, 
		2130969643, 2130969698, 2130969848, 2130969850, 2130969851, 2130969993, 2130969997, 2130969998, 
		2130969999, 2130970000, 2130970001, 2130970002, 2130970004, 2130970005
	};
	public static int[] styleable_136 = {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662, 
		2130969774
	};
	public static int[] styleable_137 = {
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 
		16843560, 16843770, 16843840, 2130970035
	};
	public static int[] styleable_138 = {
		16842960, 2130968651, 2130968913, 2130968914, 2130969018, 2130969262, 2130969632, 2130969681, 
		2130969815, 2130970036, 2130970038
	};
	public static int[] styleable_139 = {
		2130968917, 2130969724, 2130969725, 2130969726, 2130969727
	};
	public static int[] styleable_140 = {
		16842752, 16842970, 2130969666, 2130969669, 2130969964
	};
	public static int[] styleable_141 = {
		16842964, 2130968662, 2130968663
	};
	/**
	 * Holds the single entry 16842948. The same value opens styleable_39, styleable_40,
	 * styleable_42, styleable_67 and styleable_111 at slot 0 and is slot 1 of styleable_68.
	 */
	public static int[] styleable_142 = {
		16842948
	};
	/**
	 * The last array holds three entries in rising order, 16842960, 16842994 and 16842995, so its
	 * valid indices are 0, 1 and 2.
	 */
	public static int[] styleable_143 = {
		16842960, 16842994, 16842995
	};
}
