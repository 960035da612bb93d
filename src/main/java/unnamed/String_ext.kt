/*
 * Turns text into camel-case identifiers: stripNonJava splits on javaCharRegex, trims the pieces
 * and passes them to joinToCamelCaseAsVar, which keeps the first piece's case and capitalizes the
 * rest through joinToCamelCase and toCamelCase. Each piece is split again on a decrypted separator
 * before it is capitalized, and capitalize and decapitalize change only the first character under
 * the given locale.
 */
package unnamed

import com.common.decrypt_string
import java.util.Locale

/**
 * The regex is decrypted and compiled once, when the file's top-level values are first loaded.
 */
private val javaCharRegex = decrypt_string.decrypt(intArrayOf(44346, 97, 100, 91, 23, 64, 123, 23, 96, 10, 23, 3, 103)).toRegex()

private fun String.toCamelCase(): String {
    val split = split(decrypt_string.decrypt(intArrayOf(15220, 43)))
    when {
        split.isEmpty() -> return decrypt_string.decrypt(intArrayOf(31080))
        split.size == 1 -> return split[0].capitalize(Locale.US)
        else -> return split.joinToCamelCase()
    }
}

private fun String.toCamelCaseAsVar(): String {
    val split = split(decrypt_string.decrypt(intArrayOf(27295, 192)))
    when {
        split.isEmpty() -> return decrypt_string.decrypt(intArrayOf(51335))
        split.size == 1 -> return split[0]
        else -> return split.joinToCamelCaseAsVar()
    }
}

/**
 * Empty input throws; a single element goes back through toCamelCase, so it is split and
 * capitalized again.
 */
private fun List<String>.joinToCamelCase(): String = when (this.size) {
    0 -> throw IllegalArgumentException(
        decrypt_string.decrypt(
            intArrayOf(
                12110, 39, 32, 56, 47, 34, 39, 42, 110, 61, 43, 45, 58, 39, 33, 32, 110, 61, 39, 52, 43, 98, 110,
                45, 47, 32, 32, 33, 58, 110, 44, 43, 110, 52, 43, 60, 33
            )
        )
    )
    1 -> this[0].toCamelCase()
    else -> this.joinToString(decrypt_string.decrypt(intArrayOf(29637))) { it.toCamelCase() }
}

/**
 * The first piece keeps its case and only the later pieces are capitalized, so ["foo", "bar"]
 * gives "fooBar" when neither piece contains the split separator.
 */
private fun List<String>.joinToCamelCaseAsVar(): String = when (this.size) {
    0 -> throw IllegalArgumentException(
        decrypt_string.decrypt(
            intArrayOf(
                15140, 77, 74, 82, 69, 72, 77, 64, 4, 87, 65, 71, 80, 77, 75, 74, 4, 87, 77, 94, 65, 8, 4, 71, 69,
                74, 74, 75, 80, 4, 70, 65, 4, 94, 65, 86, 75
            )
        )
    )
    1 -> this[0].toCamelCaseAsVar()
    else -> this[0].toCamelCaseAsVar() + this.drop(1).joinToCamelCase()
}

// Splits on javaCharRegex and joins the trimmed parts into a camel-case variable name.
fun String.stripNonJava(): String =
    this.split(javaCharRegex).map { it.trim() }.joinToCamelCaseAsVar()

/**
 * Only a leading lowercase character is changed: "abc" becomes "Abc", while "Abc", "1bc" and ""
 * are returned as they are.
 */
fun String.capitalize(locale: Locale): String {
    return if (isNotEmpty() && this[0].isLowerCase()) {
        substring(0, 1).toUpperCase(locale) + substring(1)
    } else {
        this
    }
}

/**
 * Only a leading uppercase character is lowered: "Abc" becomes "abc".
 */
fun String.decapitalize(locale: Locale): String {
    return if (isNotEmpty() && this[0].isUpperCase()) {
        substring(0, 1).toLowerCase(locale) + substring(1)
    } else {
        this
    }
}
