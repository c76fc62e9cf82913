/*
 * A mutable pair of an icon resource id and an optional text label.
 */
package app.diary.adapter

class IconLabel(iconRes: Int = 0, label: String? = "") {

    var iconRes: Int = iconRes
    var label: String? = label
}
