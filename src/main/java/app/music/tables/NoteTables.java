/*
 * Holds static lookup tables keyed by a note index: a name for each index, a key number, a second
 * integer per index whose meaning is not stated here, and a table stepping a number down by one.
 * Indices 1 to 52 are the natural notes A0 to C8 in rising order, and index n+52 is the sharp of
 * natural note n, or "rest" where n is a B or an E, or is C8. keyIndex and noteNames share that
 * index space, and getReversedIndex inverts keyIndex on its first call, caching the result in
 * reverseKeyIndex. Each populated table is a mutable HashMap copied from literal entries during
 * class initialization.
 */
package app.music.tables;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members are declared here, so callers use the tables through the class name and
 * never need an instance.
 */
public class NoteTables {

    /**
     * Maps each n from 1 to 16 to n minus 1, so get(5) gives 4. Any key outside 1..16, including 0
     * and 17, gives null, which throws if a caller unboxes it to int.
     */
    public static final Map<Integer, Integer> previousKey = new HashMap<>(Map.ofEntries(
        Map.entry(1, 0), Map.entry(2, 1),
        Map.entry(3, 2), Map.entry(4, 3),
        Map.entry(5, 4), Map.entry(6, 5),
        Map.entry(7, 6), Map.entry(8, 7),
        Map.entry(9, 8), Map.entry(10, 9),
        Map.entry(11, 10), Map.entry(12, 11),
        Map.entry(13, 12), Map.entry(14, 13),
        Map.entry(15, 14), Map.entry(16, 15)
    ));

    /**
     * Traced through the layout, index 3 is "C1" and 3+52 = 55 is "C_sharp1". Index 2 is B0, so 54
     * is "rest", and 52 is C8, so 104 is "rest" too. The same name "rest" appears at many keys, so
     * this map cannot be inverted by name.
     */
    public static final Map<Integer, String> noteNames = new HashMap<>(Map.ofEntries(
        Map.entry(1, "A0"), Map.entry(2, "B0"), Map.entry(3, "C1"), Map.entry(4, "D1"),
        Map.entry(5, "E1"), Map.entry(6, "F1"), Map.entry(7, "G1"), Map.entry(8, "A1"),
        Map.entry(9, "B1"), Map.entry(10, "C2"), Map.entry(11, "D2"), Map.entry(12, "E2"),
        Map.entry(13, "F2"), Map.entry(14, "G2"), Map.entry(15, "A2"), Map.entry(16, "B2"),
        Map.entry(17, "C3"), Map.entry(18, "D3"), Map.entry(19, "E3"), Map.entry(20, "F3"),
        Map.entry(21, "G3"), Map.entry(22, "A3"), Map.entry(23, "B3"), Map.entry(24, "C4"),
        Map.entry(25, "D4"), Map.entry(26, "E4"), Map.entry(27, "F4"), Map.entry(28, "G4"),
        Map.entry(29, "A4"), Map.entry(30, "B4"), Map.entry(31, "C5"), Map.entry(32, "D5"),
        Map.entry(33, "E5"), Map.entry(34, "F5"), Map.entry(35, "G5"), Map.entry(36, "A5"),
        Map.entry(37, "B5"), Map.entry(38, "C6"), Map.entry(39, "D6"), Map.entry(40, "E6"),
        Map.entry(41, "F6"), Map.entry(42, "G6"), Map.entry(43, "A6"), Map.entry(44, "B6"),
        Map.entry(45, "C7"), Map.entry(46, "D7"), Map.entry(47, "E7"), Map.entry(48, "F7"),
        Map.entry(49, "G7"), Map.entry(50, "A7"), Map.entry(51, "B7"), Map.entry(52, "C8"),
        Map.entry(53, "A_sharp0"), Map.entry(54, "rest"), Map.entry(55, "C_sharp1"), Map.entry(56, "D_sharp1"),
        Map.entry(57, "rest"), Map.entry(58, "F_sharp1"), Map.entry(59, "G_sharp1"), Map.entry(60, "A_sharp1"),
        Map.entry(61, "rest"), Map.entry(62, "C_sharp2"), Map.entry(63, "D_sharp2"), Map.entry(64, "rest"),
        Map.entry(65, "F_sharp2"), Map.entry(66, "G_sharp2"), Map.entry(67, "A_sharp2"), Map.entry(68, "rest"),
        Map.entry(69, "C_sharp3"), Map.entry(70, "D_sharp3"), Map.entry(71, "rest"), Map.entry(72, "F_sharp3"),
        Map.entry(73, "G_sharp3"), Map.entry(74, "A_sharp3"), Map.entry(75, "rest"), Map.entry(76, "C_sharp4"),
        Map.entry(77, "D_sharp4"), Map.entry(78, "rest"), Map.entry(79, "F_sharp4"), Map.entry(80, "G_sharp4"),
        Map.entry(81, "A_sharp4"), Map.entry(82, "rest"), Map.entry(83, "C_sharp5"), Map.entry(84, "D_sharp5"),
        Map.entry(85, "rest"), Map.entry(86, "F_sharp5"), Map.entry(87, "G_sharp5"), Map.entry(88, "A_sharp5"),
        Map.entry(89, "rest"), Map.entry(90, "C_sharp6"), Map.entry(91, "D_sharp6"), Map.entry(92, "rest"),
        Map.entry(93, "F_sharp6"), Map.entry(94, "G_sharp6"), Map.entry(95, "A_sharp6"), Map.entry(96, "rest"),
        Map.entry(97, "C_sharp7"), Map.entry(98, "D_sharp7"), Map.entry(99, "rest"), Map.entry(100, "F_sharp7"),
        Map.entry(101, "G_sharp7"), Map.entry(102, "A_sharp7"), Map.entry(103, "rest"), Map.entry(104, "rest")
    ));

    /**
     * Stays empty until getReversedIndex runs. Reading this field directly before that call gives
     * an empty map, not the inverse of keyIndex.
     */
    public static final Map<Integer, Integer> reverseKeyIndex = new HashMap<>();

        /**
         * Inverts keyIndex into key number to note index. With the table as written, the 52
         * natural entries and the 36 non-zero sharp entries cover the key numbers 1 to 88 exactly
         * once, so the result has 88 entries. For example, key number 3 maps back to index 2 (B0)
         * and key number 2 to index 53 (A_sharp0). Static fields initialize in textual order and
         * keyIndex is declared below this method, so calling it from an initializer placed above
         * keyIndex would fail on a null map.
         */
        public static final Map<Integer, Integer> getReversedIndex(){
            // The inverse is built only while the cache is empty, so the loop runs once and later
            // calls reuse it. Changes made to keyIndex after that first call are not reflected. If
            // anything puts an entry into reverseKeyIndex first, the build is skipped entirely.
            if (reverseKeyIndex.isEmpty()){
            // make reverse index
              for(Integer i: keyIndex.keySet()){
                // Map.ofEntries rejects null values, so every rank here is non-null and the
                // unboxing on the next line cannot throw.
                Integer keyRank = keyIndex.get(i);
                // Every rest shares rank 0. Inverting those entries would keep whichever rest
                // index the HashMap iteration reached last, an order that is unspecified, so zero
                // ranks are left out.
                if(keyRank > 0){
                    // Key number becomes the key and note index the value. Because each non-zero
                    // rank occurs once, no put overwrites an earlier one.
                    reverseKeyIndex.put(keyRank, i);
                }
              }
            }

            // The shared cached map itself is returned. A caller that modifies it changes what
            // every later call and every direct reader of reverseKeyIndex sees.
            return reverseKeyIndex;
        }

        // note index => key number, 0 for a rest
        public static final Map<Integer, Integer> keyIndex = new HashMap<>(Map.ofEntries(
          Map.entry(1, 1), Map.entry(2, 3), Map.entry(3, 4), Map.entry(4, 6),
          Map.entry(5, 8), Map.entry(6, 9), Map.entry(7, 11), Map.entry(8, 13),
          Map.entry(9, 15), Map.entry(10, 16), Map.entry(11, 18), Map.entry(12, 20),
          Map.entry(13, 21), Map.entry(14, 23), Map.entry(15, 25),
          Map.entry(16, 27), Map.entry(17, 28), Map.entry(18, 30), Map.entry(19, 32),
          Map.entry(20, 33), Map.entry(21, 35), Map.entry(22, 37), Map.entry(23, 39),
          Map.entry(24, 40), Map.entry(25, 42), Map.entry(26, 44), Map.entry(27, 45),
          Map.entry(28, 47), Map.entry(29, 49), Map.entry(30, 51), Map.entry(31, 52),
          Map.entry(32, 54), Map.entry(33, 56), Map.entry(34, 57), Map.entry(35, 59),
          Map.entry(36, 61), Map.entry(37, 63), Map.entry(38, 64), Map.entry(39, 66),
          Map.entry(40, 68), Map.entry(41, 69), Map.entry(42, 71), Map.entry(43, 73),
          Map.entry(44, 75), Map.entry(45, 76), Map.entry(46, 78), Map.entry(47, 80),
          Map.entry(48, 81), Map.entry(49, 83), Map.entry(50, 85), Map.entry(51, 87),
          Map.entry(52, 88),
          Map.entry(53, 2), Map.entry(54, 0), Map.entry(55, 5), Map.entry(56, 7),
          Map.entry(57, 0), Map.entry(58, 10), Map.entry(59, 12), Map.entry(60, 14),
          Map.entry(61, 0), Map.entry(62, 17), Map.entry(63, 19), Map.entry(64, 0),
          Map.entry(65, 22), Map.entry(66, 24), Map.entry(67, 26), Map.entry(68, 0),
          Map.entry(69, 29), Map.entry(70, 31), Map.entry(71, 0), Map.entry(72, 34),
          Map.entry(73, 36), Map.entry(74, 38), Map.entry(75, 0), Map.entry(76, 41),
          Map.entry(77, 43), Map.entry(78, 0), Map.entry(79, 46), Map.entry(80, 48),
          Map.entry(81, 50), Map.entry(82, 0), Map.entry(83, 53), Map.entry(84, 55),
          Map.entry(85, 0), Map.entry(86, 58), Map.entry(87, 60), Map.entry(88, 62),
          Map.entry(89, 0), Map.entry(90, 65), Map.entry(91, 67), Map.entry(92, 0),
          Map.entry(93, 70), Map.entry(94, 72), Map.entry(95, 74), Map.entry(96, 0),
          Map.entry(97, 77), Map.entry(98, 79), Map.entry(99, 0), Map.entry(100, 82),
          Map.entry(101, 84), Map.entry(102, 86)
        ));

        /**
         * Indexed by the same 1..102 note indices as keyIndex. The values listed here for 96..102
         * do not survive class initialization: after the static block, get(96) returns 83 rather
         * than 44, and 96..102 repeat the seven-value run 83, 77, 72, 66, 61, 55, 50 seen at
         * 75..81. Wrapping the literal entries in a HashMap is what lets putAll run. The immutable
         * map from Map.ofEntries would throw UnsupportedOperationException on it. The static block
         * must stay below this declaration, or altMidiNotes would still be null when putAll runs.
         */
        public static final Map<Integer, Integer> altMidiNotes = new HashMap<>(Map.ofEntries(
          Map.entry(1, 144), Map.entry(2, 139), Map.entry(3, 172), Map.entry(4, 166),
          Map.entry(5, 161), Map.entry(6, 155), Map.entry(7, 150), Map.entry(8, 144),
          Map.entry(9, 139), Map.entry(10, 172), Map.entry(11, 166), Map.entry(12, 161),
          Map.entry(13, 155), Map.entry(14, 150), Map.entry(15, 144), Map.entry(16, 139),
          Map.entry(17, 172), Map.entry(18, 166), Map.entry(19, 161), Map.entry(20, 155),
          Map.entry(21, 150), Map.entry(22, 144), Map.entry(23, 139),
          Map.entry(24, 83), Map.entry(25, 77), Map.entry(26, 72), Map.entry(27, 66),
          Map.entry(28, 61), Map.entry(29, 55), Map.entry(30, 50),
          Map.entry(31, 83), Map.entry(32, 77), Map.entry(33, 72), Map.entry(34, 66),
          Map.entry(35, 61), Map.entry(36, 55), Map.entry(37, 50),
          Map.entry(38, 83), Map.entry(39, 77), Map.entry(40, 72), Map.entry(41, 66),
          Map.entry(42, 61), Map.entry(43, 55), Map.entry(44, 50),
          Map.entry(45, 83), Map.entry(46, 77), Map.entry(47, 72), Map.entry(48, 66),
          Map.entry(49, 61), Map.entry(50, 55), Map.entry(51, 50),
          Map.entry(52, 83), Map.entry(53, 116), Map.entry(54, 133), Map.entry(55, 128),
          Map.entry(56, 122), Map.entry(57, 117), Map.entry(58, 111),
          Map.entry(59, 106), Map.entry(60, 100), Map.entry(61, 133), Map.entry(62, 128),
          Map.entry(63, 122), Map.entry(64, 117), Map.entry(65, 111),
          Map.entry(66, 106), Map.entry(67, 100), Map.entry(68, 133), Map.entry(69, 128),
          Map.entry(70, 122), Map.entry(71, 117), Map.entry(72, 111),
          Map.entry(73, 106), Map.entry(74, 100), Map.entry(75, 83), Map.entry(76, 77),
          Map.entry(77, 72), Map.entry(78, 66), Map.entry(79, 61),
          Map.entry(80, 55), Map.entry(81, 50), Map.entry(82, 83),
          Map.entry(83, 77), Map.entry(84, 72), Map.entry(85, 66),
          Map.entry(86, 61), Map.entry(87, 55), Map.entry(88, 50),
          Map.entry(89, 83), Map.entry(90, 77), Map.entry(91, 72), Map.entry(92, 66),
          Map.entry(93, 61), Map.entry(94, 55), Map.entry(95, 50),
          Map.entry(96, 44), Map.entry(97, 39), Map.entry(98, 33), Map.entry(99, 28),
          Map.entry(100, 22), Map.entry(101, 17), Map.entry(102, 11)
        ));

        static {
          // these replace the first values of keys 96..102
          altMidiNotes.putAll(Map.ofEntries(
            Map.entry(96, 83), Map.entry(97, 77), Map.entry(98, 72), Map.entry(99, 66),
            Map.entry(100, 61), Map.entry(101, 55), Map.entry(102, 50)
          ));

          // tables that are built but never kept
          new HashMap<>(Map.ofEntries(
            Map.entry(1, 3), Map.entry(2, 20),
            Map.entry(3, 17), Map.entry(4, 1),
            Map.entry(5, 18), Map.entry(6, 2),
            Map.entry(7, 19), Map.entry(8, 3),
            Map.entry(9, 20), Map.entry(10, 4),
            Map.entry(11, 21), Map.entry(12, 5),
            Map.entry(13, 22), Map.entry(14, 6),
            Map.entry(15, 23), Map.entry(16, 7),
            Map.entry(17, 4), Map.entry(18, 21),
            Map.entry(19, 5), Map.entry(20, 22),
            Map.entry(21, 6), Map.entry(22, 23),
            Map.entry(23, 7), Map.entry(24, 26),
            Map.entry(25, 10), Map.entry(26, 27),
            Map.entry(27, 11), Map.entry(28, 28),
            Map.entry(29, 12), Map.entry(30, 29),
            Map.entry(31, 13), Map.entry(32, 30),
            Map.entry(33, 14), Map.entry(34, 31),
            Map.entry(35, 15), Map.entry(36, 32),
            Map.entry(37, 16), Map.entry(38, 13),
            Map.entry(39, 30), Map.entry(40, 14),
            Map.entry(41, 31), Map.entry(42, 15),
            Map.entry(43, 32), Map.entry(44, 16),
            Map.entry(45, 13), Map.entry(46, 30),
            Map.entry(47, 14), Map.entry(48, 31),
            Map.entry(49, 15), Map.entry(50, 32),
            Map.entry(51, 16), Map.entry(52, 13),
            Map.entry(53, 3), Map.entry(54, 17),
            Map.entry(55, 1), Map.entry(56, 18),
            Map.entry(57, 2), Map.entry(58, 19),
            Map.entry(59, 3), Map.entry(60, 20),
            Map.entry(61, 4), Map.entry(62, 21),
            Map.entry(63, 5), Map.entry(64, 22),
            Map.entry(65, 6), Map.entry(66, 23),
            Map.entry(67, 7), Map.entry(68, 4),
            Map.entry(69, 21), Map.entry(70, 5),
            Map.entry(71, 22), Map.entry(72, 6),
            Map.entry(73, 23), Map.entry(74, 7),
            Map.entry(75, 26), Map.entry(76, 10),
            Map.entry(77, 27), Map.entry(78, 11),
            Map.entry(79, 28), Map.entry(80, 12),
            Map.entry(81, 29), Map.entry(82, 13),
            Map.entry(83, 30), Map.entry(84, 14),
            Map.entry(85, 31), Map.entry(86, 15),
            Map.entry(87, 32), Map.entry(88, 16),
            Map.entry(89, 13), Map.entry(90, 30),
            Map.entry(91, 14), Map.entry(92, 31),
            Map.entry(93, 15), Map.entry(94, 32),
            Map.entry(95, 16), Map.entry(96, 13),
            Map.entry(97, 30), Map.entry(98, 14),
            Map.entry(99, 31), Map.entry(100, 15),
            Map.entry(101, 32), Map.entry(102, 16)
          ));
          // Although the result is dropped, this map and the one above are still built during
          // class initialization. A duplicate key added to either Map.ofEntries list would throw
          // IllegalArgumentException and make the whole class fail to load.
          new HashMap<>(Map.ofEntries(
            Map.entry(1, 154), Map.entry(2, 149), Map.entry(3, 182), Map.entry(4, 176),
            Map.entry(5, 171), Map.entry(6, 165), Map.entry(7, 160), Map.entry(8, 154),
            Map.entry(9, 149), Map.entry(10, 143), Map.entry(11, 138), Map.entry(12, 132),
            Map.entry(13, 127), Map.entry(14, 121), Map.entry(15, 116), Map.entry(16, 110),
            Map.entry(17, 143), Map.entry(18, 138), Map.entry(19, 132), Map.entry(20, 127),
            Map.entry(21, 121), Map.entry(22, 116), Map.entry(23, 110),
            Map.entry(24, 83), Map.entry(25, 77), Map.entry(26, 72), Map.entry(27, 66),
            Map.entry(28, 61), Map.entry(29, 55), Map.entry(30, 50),
            Map.entry(31, 44), Map.entry(32, 39), Map.entry(33, 33), Map.entry(34, 28),
            Map.entry(35, 22), Map.entry(36, 17), Map.entry(37, 11),
            Map.entry(38, 44), Map.entry(39, 39), Map.entry(40, 33), Map.entry(41, 28),
            Map.entry(42, 22), Map.entry(43, 17), Map.entry(44, 11),
            Map.entry(45, 44), Map.entry(46, 39), Map.entry(47, 33), Map.entry(48, 28),
            Map.entry(49, 22), Map.entry(50, 17), Map.entry(51, 11),
            Map.entry(52, 44), Map.entry(53, 154), Map.entry(54, 182), Map.entry(55, 176),
            Map.entry(56, 171), Map.entry(57, 165), Map.entry(58, 160),
            Map.entry(59, 154), Map.entry(60, 149), Map.entry(61, 143), Map.entry(62, 138),
            Map.entry(63, 132), Map.entry(64, 127), Map.entry(65, 121),
            Map.entry(66, 116), Map.entry(67, 110), Map.entry(68, 143), Map.entry(69, 138),
            Map.entry(70, 132), Map.entry(71, 127), Map.entry(72, 121),
            Map.entry(73, 116), Map.entry(74, 110), Map.entry(75, 83), Map.entry(76, 77),
            Map.entry(77, 72), Map.entry(78, 66), Map.entry(79, 61),
            Map.entry(80, 55), Map.entry(81, 50), Map.entry(82, 44),
            Map.entry(83, 39), Map.entry(84, 33), Map.entry(85, 28),
            Map.entry(86, 22), Map.entry(87, 17), Map.entry(88, 11),
            Map.entry(89, 44), Map.entry(90, 39), Map.entry(91, 33), Map.entry(92, 28),
            Map.entry(93, 22), Map.entry(94, 17), Map.entry(95, 11),
            Map.entry(96, 44), Map.entry(97, 39), Map.entry(98, 33), Map.entry(99, 28),
            Map.entry(100, 22), Map.entry(101, 17), Map.entry(102, 11)
          ));
        }

}
