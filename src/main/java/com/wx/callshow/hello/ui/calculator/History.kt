/*
 * Holds one calculation record, with an id, expression, result, time and a nullable selection
 * flag; toString prints every field.
 */
package com.wx.callshow.hello.ui.calculator

/**
 * 计算记录的实体类
 */
class History(
    var id: Int = 0,
    var expression: String? = null,
    var result: String? = null,
    var time: Long? = null,
    var isSelected: Boolean? = false// 用于标识是否被选中
) {
    override fun toString(): String {
        return "History(id=$id, expression=$expression, result=$result, time=$time, isSelected=$isSelected)"
    }
}
