/*
 * Defines the fixed catalog of six pulse-based time-reading systems as one shared, read-only list
 * of SystemGuide values, plus a lookup by id. Each entry pairs three legend glyphs with two
 * examples written in those glyphs and a three-option quiz whose answer string appears among its
 * options. Callers either iterate all in its listed order or resolve one guide from a stored id
 * string through byId, which reads the same list.
 */
package com.norveren.pulsetime.shared

/**
 * Being a Kotlin object, the catalog is created once on first access and then shared, so every
 * caller sees the same list instance. Nothing here changes the list after it is built, and the
 * declared type List exposes no mutators.
 */
object SystemGuideCatalog {
    /**
     * Every example and quiz can be checked by hand, and in each GuideExample the two numbers
     * repeat the hour and minute of its label. The time 3:42 appears in all six guides as a common
     * reference. Terse Quarter gives 42 = 2 × 15 + 12, so two quarter pulses and twelve optional
     * ticks. Five-Minute Ladder gives 42 = 8 × 5 + 2. Decimal Place splits 42 into tens 4 and ones
     * 2. Binary Clock writes hour 3 as the four bits 0011 and minute 42 as the six bits 101010.
     * Nearest-Quarter picks 45 and counts 3 before it. Morse Digits sends 3, 4, 2.
     */
    val all: List<SystemGuide> = listOf(
        SystemGuide(
            id = "terse_quarter",
            title = "Terse Quarter",
            shortLabel = "Simple",
            summary = "A quick estimate, with optional ticks for exact minutes.",
            mentalModel = "Count the hour pulses, pause, then count how many quarter-hours have passed.",
            legends = listOf(
                PulseLegend("Hour pulse", "One hour", "—"),
                PulseLegend("Quarter pulse", "Fifteen minutes", "━"),
                PulseLegend("Minute tick", "One leftover minute", "·")
            ),
            examples = listOf(
                GuideExample("3:00", 3, 0, "Three hour pulses; no quarter pulses.", "— — —  /"),
                GuideExample("3:42", 3, 42, "Three hours, two quarters, twelve optional minute ticks.", "— — —  /  ━ ━  /  ·×12")
            ),
            quiz = GuideQuiz(3, 30, listOf("3:15", "3:30", "3:45"), "3:30", "Three hour pulses followed by two quarter pulses means 3:30.")
        ),
        SystemGuide(
            id = "five_minute_ladder",
            title = "Five-Minute Ladder",
            shortLabel = "Exact",
            summary = "Exact time using three easy-to-distinguish pulse sizes.",
            mentalModel = "Count hours, then five-minute steps, then the remaining one-minute ticks.",
            legends = listOf(
                PulseLegend("Long pulse", "One hour", "—"),
                PulseLegend("Medium pulse", "Five minutes", "–"),
                PulseLegend("Short tick", "One minute", "·")
            ),
            examples = listOf(
                GuideExample("3:20", 3, 20, "Three hours and four five-minute steps.", "— — —  /  – – – –"),
                GuideExample("3:42", 3, 42, "Three hours, eight five-minute steps, and two minutes.", "— — —  /  –×8  /  · ·")
            ),
            quiz = GuideQuiz(4, 27, listOf("4:22", "4:27", "5:27"), "4:27", "Four long pulses, five medium pulses, and two short ticks means 4:27.")
        ),
        SystemGuide(
            id = "decimal_place",
            title = "Decimal Place Rhythm",
            shortLabel = "Digits",
            summary = "Exact minutes separated into tens and ones.",
            mentalModel = "Count hours, then firm pulses for the minute tens digit and short pulses for the ones digit.",
            legends = listOf(
                PulseLegend("Hour pulse", "One hour", "—"),
                PulseLegend("Firm pulse", "One ten-minute group", "━"),
                PulseLegend("Short pulse", "One minute in the ones place", "·")
            ),
            examples = listOf(
                GuideExample("3:20", 3, 20, "Three hours, two tens, then a held zero marker.", "— — —  /  ━ ━  /  ▬"),
                GuideExample("3:42", 3, 42, "Three hours, four tens, then two ones.", "— — —  /  ━×4  /  · ·")
            ),
            quiz = GuideQuiz(6, 34, listOf("6:24", "6:34", "6:43"), "6:34", "Six hour pulses, three firm tens, and four short ones means 6:34.")
        ),
        SystemGuide(
            id = "binary_clock",
            title = "Binary Clock",
            shortLabel = "Compact",
            summary = "A fixed ten-pulse exact pattern for people who enjoy binary.",
            mentalModel = "Four bits describe the hour; six more describe the minute. Long means one and short means zero.",
            legends = listOf(
                PulseLegend("Long firm pulse", "Binary one", "—"),
                PulseLegend("Short soft pulse", "Binary zero", "·"),
                PulseLegend("Long pause", "Hour/minute boundary", "/")
            ),
            examples = listOf(
                GuideExample("3:42", 3, 42, "Hour 0011; minute 101010.", "· · — —  /  — · — · — ·"),
                GuideExample("8:15", 8, 15, "Hour 1000; minute 001111.", "— · · ·  /  · · — — — —")
            ),
            quiz = GuideQuiz(5, 10, listOf("5:10", "5:20", "10:05"), "5:10", "0101 is five; 001010 is ten.")
        ),
        SystemGuide(
            id = "nearest_quarter",
            title = "Nearest-Quarter Offset",
            shortLabel = "Clock-style",
            summary = "A short pattern based on the nearest quarter-hour.",
            mentalModel = "Feel a familiar quarter-hour landmark, then whether the real time is before or after it and by how much.",
            legends = listOf(
                PulseLegend("Landmark pulses", "12, 15, 30, or 45 minutes", "━"),
                PulseLegend("Long then short", "Before the landmark", "—·"),
                PulseLegend("Short then long", "After the landmark", "·—")
            ),
            examples = listOf(
                GuideExample("3:42", 3, 42, "Three minutes before 3:45.", "— — —  /  ━×4  /  —·  /  · · ·"),
                GuideExample("4:17", 4, 17, "Two minutes after 4:15.", "—×4  /  ━ ━  /  ·—  /  · ·")
            ),
            quiz = GuideQuiz(8, 43, listOf("8:42", "8:43", "8:47"), "8:43", "The before marker and two ticks means two minutes before 8:45.")
        ),
        SystemGuide(
            id = "morse_digits",
            title = "Morse Digits",
            shortLabel = "Morse",
            summary = "The displayed digits expressed with standard Morse numerals.",
            mentalModel = "Each digit is five marks. Short pulses are dots; long pulses are dashes.",
            legends = listOf(
                PulseLegend("Short pulse", "Morse dot", "·"),
                PulseLegend("Long pulse", "Morse dash", "—"),
                PulseLegend("Pause", "Next digit", "/")
            ),
            examples = listOf(
                GuideExample("3:42", 3, 42, "3 is ...--; 4 is ....-; 2 is ..---.", "···——  /  ····—  /  ··———"),
                GuideExample("10:05", 10, 5, "1, 0, 0, then 5 as Morse numerals.", "·———— / —————  /  ————— / ·····")
            ),
            quiz = GuideQuiz(2, 15, listOf("2:15", "5:12", "2:51"), "2:15", "The three digit groups are Morse numerals 2, 1, and 5.")
        )
    )

    /**
     * Returns the first guide whose id equals the argument exactly, using case-sensitive String
     * equality, or null when none matches, which includes an empty or unknown id. The scan is
     * linear over the six entries. Because the six ids are distinct, at most one can match, so
     * first-match order never decides the result.
     */
    fun byId(id: String): SystemGuide? = all.firstOrNull { it.id == id }
}
