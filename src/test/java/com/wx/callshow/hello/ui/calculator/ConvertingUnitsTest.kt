/*
 * Checks one conversion from each ConvertingUnits group. Results are compared by value, so a scale
 * difference such as 2000 against 2000.00 does not fail a case.
 */
package com.wx.callshow.hello.ui.calculator

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertingUnitsTest {

    /**
     * BigDecimal.equals also compares scale, while compareTo returning 0 means the values alone
     * are equal.
     */
    private fun eq(expected: String, actual: BigDecimal) = assertEquals(0, BigDecimal(expected).compareTo(actual))

    @Test
    fun oneConversionPerKind() {
        eq("2000", ConvertingUnits.Length().KiloToMeter("2"))
        // 1 m = 3 chi = 300000 si
        eq("1", ConvertingUnits.Length().SilkToMeter("300000"))
        eq("300000", ConvertingUnits.Length().MeterToSilk(BigDecimal.ONE))
        eq("15432.3583529", ConvertingUnits.Weight().KiloToGrain(BigDecimal.ONE))
        // 273.15 K is exactly 0 °C.
        eq("0", ConvertingUnits.Temperature().KelvinToCelsi(BigDecimal("273.15")))
        eq("10.7639104", ConvertingUnits.Area().sqMeterToFoot(BigDecimal.ONE))
        eq("1", ConvertingUnits.Volume().cuCentiToMeter("1000000"))
        eq("10", ConvertingUnits.Speed().KmHourToMs("36"))
        eq("86400", ConvertingUnits.Time().DayToS("1"))
    }
}
