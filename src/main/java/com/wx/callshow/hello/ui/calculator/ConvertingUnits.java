/*
 * Converts values between units of length, mass, temperature, area, volume, speed and time using
 * BigDecimal arithmetic. Each nested class pivots on one base unit: metre, kilogram, kelvin,
 * square metre, cubic metre, metre per second and second. Methods taking a String parse the text
 * and convert it into that base unit, and methods taking a BigDecimal convert a base-unit value
 * out to another unit, so unit A reaches unit B through one call of each kind. Every division
 * keeps 24 decimal places with half-up rounding, while multiplications, additions and subtractions
 * are exact, so a result's scale depends on which operations produced it. The nested classes hold
 * no fields and share no state.
 */
package com.wx.callshow.hello.ui.calculator;

import java.math.BigDecimal;

/**
 * 单位换算所用的计算器
 *
 * 1、长度换算:
 *
 *         1千米 = 1,000米
 *         1分米 = 10厘米，1厘米 = 10毫米，1米 = 1000毫米
 *         1微米 = 1000毫微米，1毫微米 = 1000微微米
 *         1海里 = 1,852米
 *         1光年 = 9.461×10^15米
 *         1丈 = 10尺，1尺 = 10寸，1寸 = 10分，1分 = 10厘，1厘 = 10毫，1毫 = 10丝
 *         1英尺 = 12英寸
 *         1码 = 3英尺
 *         1链 = 66英尺
 *         1英里 = 5,280 英尺
 *         1英里 = 1.6093千米
 *
 *    2、面积换算：
 *
 *         1平方千米 = 1,000,000平方米
 *         1公顷（ha） = 10,000平方米
 *         1公亩（a） = 100平方米
 *         1平方厘米 = 100平方毫米
 *         1亩 = 666.7平方米
 *         1平方米 = 10.76平方英尺 (square feet)
 *         1平方英浬（Square sea mile） = 3.434平方千米
 *         1平方英寸 = 6.452平方公分  (square inch)
 *         1平方米 = 1,550平方英寸
 *         1平方米 = 1.196平方码  (square yard)
 *         1平方英里= 2.589988平方千米
 *
 *    3、速度换算:
 *
 *         1米/秒 = 3.6千米/时
 *         1英寸/秒 = 0.0254米/秒
 *         1英尺/秒 = 0.3048米/秒
 *         光速 = 2.99792e5千米/秒
 *         1节 = 1海里/时
 */
public class ConvertingUnits {


    /**
     * Length 长度
     */
    public static class Length {

        /**
         * 微米 convert to
         */
        public BigDecimal MicrToMeter(String CM) {
            // The divisor counts micrometres per metre. The division keeps 24 decimal places with
            // ROUND_HALF_UP, so 1 becomes 0.000001 with trailing zeros. A null
            // input throws NullPointerException, and an empty or non-numeric string throws
            // NumberFormatException.
            return new BigDecimal(CM).divide(new BigDecimal("1000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 皮米 convert to
         */
        public BigDecimal PimiToMeter(String milli) {
            // Divides by 10^12 at scale 24, so 5 yields 0.000000000005 padded with zeros, and an
            // input of 0.0000000000004 falls below half a unit in the 24th place and rounds to
            // zero.
            return new BigDecimal(milli).divide(new BigDecimal("1000000000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 纳米 convert to
         */
        public BigDecimal NanoToMeter(String nano) {
            // Divides by 10^9 at scale 24; 2500 gives 0.0000025 padded with zeros, and inputs with
            // more than 15 decimal places lose their tail to half-up rounding.
            return new BigDecimal(nano).divide(new BigDecimal("1000000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 厘 convert to
         */
        public BigDecimal Li2ToMeter(String silk) {
            // Multiplies first and divides last, so only one rounding happens: the value is scaled
            // to a thousandth of ChiToMeter's unit and then divided by 3 as ChiToMeter does. For 3
            // the product is 0.003 and the result exactly 0.001; for 1 it is 0.000333… rounded at
            // 24 places. MeterToLi2 multiplies by 3000, the matching inverse.
            return new BigDecimal(silk).multiply(new BigDecimal("0.001"))
                    .divide(new BigDecimal("3"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 丝 convert to
         */
        public BigDecimal SilkToMeter(String silk) {
            // 1 m is 3 chi and 1 chi is 100000 si, so 1 m is 300000 si, which matches MeterToSilk.
            return new BigDecimal(silk).divide(new BigDecimal("300000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 毫米 convert to
         */
        public BigDecimal MilliToMeter(String GM) {
            // Divides by 1000 at scale 24; 1234.5 gives 1.2345 padded to 24 places, and
            // MeterToMilli undoes it with an exact multiplication.
            return new BigDecimal(GM).divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 厘米 convert to
         */
        public BigDecimal CentiToMeter(String centi) {
            // Divides by 100; 7 returns 0.07 followed by zeros up to scale 24, and the padding
            // stays in the value unless the caller strips it.
            return new BigDecimal(centi).divide(new BigDecimal("100"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 分米 convert to
         */
        public BigDecimal DeciToMeter(String dimi) {
            // The division forces scale 24 even when the quotient is exact, so 35 becomes 3.5
            // followed by 23 zeros.
            return new BigDecimal(dimi).divide(new BigDecimal("10"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         *          * 米 convert to 皮米
         *          
         */
        public BigDecimal MeterToPimi(BigDecimal meter) {
            // Exact multiplication with no rounding: the result keeps the input's scale, so 0.25
            // yields 250000000000.00.
            return meter.multiply(new BigDecimal("1000000000000"));
        }

        /**
         *          * 米 convert to 微米
         *          
         */
        public BigDecimal MeterToMicr(BigDecimal meter) {
            // Inverse of MicrToMeter; because that method rounds at 24 places, micrometre inputs
            // with more than 18 decimals do not come back unchanged after a round trip.
            return meter.multiply(new BigDecimal("1000000"));
        }

        /**
         *          * 米 convert to 毫米
         *          
         */
        public BigDecimal MeterToMilli(BigDecimal meter) {
            // The product's scale equals the input's, so a scale-24 metre value from any division
            // above gives a scale-24 result here too.
            return meter.multiply(new BigDecimal("1000"));
        }

        /**
         *          * 米 convert to 厘米
         *          
         */
        public BigDecimal MeterToCenti(BigDecimal meter) {
            // Multiplies by 100; 1.7 gives 170.0, keeping the input's one decimal place.
            return meter.multiply(new BigDecimal("100"));
        }

        /**
         *          * 米 convert to 寸
         *          
         */
        public BigDecimal MeterToCun(BigDecimal meter) {
            // Uses 30 per metre, the inverse of CunToMeter's 0.1 followed by division by 3; 2
            // metres give 60, and 60 passed to CunToMeter gives 2 back.
            return meter.multiply(new BigDecimal("30"));
        }

        /**
         * Ten times MeterToCun's factor, matching FenToMeter's 0.01 then division by 3; 0.5 metres
         * give 150.0.
         */
        public BigDecimal MeterToFen(BigDecimal meter) {
            return meter.multiply(new BigDecimal("300"));
        }

        /**
         *          * 米 convert to 分米
         *          
         */
        public BigDecimal MeterToDeci(BigDecimal meter) {
            // Exact multiply by 10, the inverse of DeciToMeter's division; 3.5 gives 35.0.
            return meter.multiply(new BigDecimal("10"));
        }

        /**
         *          * 米 convert to 千米
         *          
         */
        public BigDecimal MeterToKilo(BigDecimal meter) {
            // Divides by 1000 at scale 24; 1500 gives 1.5 padded with zeros, and KiloToMeter
            // multiplies back.
            return meter.divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         *          * 米 convert to 纳米
         *          
         */
        public BigDecimal MeterToNano(BigDecimal nanometer) {
            // The argument is a metre value, as in every MeterTo method; the product by 10^9 is
            // exact, so 0.000000001 gives 1.000000000.
            return nanometer.multiply(new BigDecimal("1000000000"));
        }

        public BigDecimal MeterToSilk(BigDecimal silk) {
            // The parameter holds metres. This is the inverse of SilkToMeter's divisor of 300000.
            return silk.multiply(new BigDecimal("300000"));
        }

        /**
         * Takes metres and multiplies by 30000, the inverse of HaoToMeter's 0.0001 followed by
         * division by 3; 0.01 gives 300.00.
         */
        public BigDecimal MeterToHao(BigDecimal hao) {
            return hao.multiply(new BigDecimal("30000"));
        }

        /**
         * Three per metre, the inverse of ChiToMeter's division by 3; the factors of MeterToZhang,
         * MeterToCun, MeterToFen, MeterToLi2, MeterToHao and MeterToSilk are all this 3 times a
         * power of ten.
         */
        public BigDecimal MeterToChi(BigDecimal meter) {
            return meter.multiply(new BigDecimal("3"));
        }



        /**
         * Multiplies by 10 before dividing by 3, treating one unit as ten of ChiToMeter's; 3 gives
         * 30 and then exactly 10, while 1 gives 3.333… rounded at 24 places.
         */
        public BigDecimal ZhangToMeter(String chi){
            return new BigDecimal(chi).multiply(new BigDecimal("10"))
                    .divide(new BigDecimal("3"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Multiplies by 0.3, the exact reciprocal of ZhangToMeter's 10/3; 10 metres give 3.0.
         */
        public BigDecimal MeterToZhang(BigDecimal hao) {
            return hao.multiply(new BigDecimal("0.3"));
        }

        /**
         * convert to       1丈 = 10尺，1尺 = 10寸，1寸 = 10分，1分 = 10厘，1厘 = 10毫，1毫 = 10丝
         */
        public BigDecimal ChiToMeter(String chi){
            // The multiply by 1 changes neither value nor scale, so only the division by 3 acts: 6
            // returns exactly 2 and 1 returns 0.333… rounded at 24 places.
            return new BigDecimal(chi).multiply(new BigDecimal("1"))
                    .divide(new BigDecimal("3"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 寸 convert to
         */
        public BigDecimal CunToMeter(String cun){
            // Scales by 0.1 and then divides by 3, so 1 gives 0.0333… metres; multiplying first
            // leaves the rounding to the final step.
            return new BigDecimal(cun).multiply(new BigDecimal("0.1"))
                    .divide(new BigDecimal("3"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 分 convert to
         */
        public BigDecimal FenToMeter(String fen){
            // Factor 0.01 then division by 3; 300 gives 3.00 and then exactly 1, padded to scale
            // 24.
            return new BigDecimal(fen).multiply(new BigDecimal("0.01"))
                    .divide(new BigDecimal("3"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 毫 convert to
         */
        public BigDecimal HaoToMeter(String hao){
            // Factor 0.0001 then division by 3, the inverse of MeterToHao's 30000; 30000 becomes
            // 3.0000 and then 1.
            return new BigDecimal(hao).multiply(new BigDecimal("0.0001"))
                    .divide(new BigDecimal("3"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * convert to        1英尺 = 12英寸
         */
        public BigDecimal FootToMeter(String foot){
            // Divides by 3.28084, the factor MeterToFoot multiplies by, so 1 gives about 0.3048
            // rounded at 24 places, and a round trip returns the input only up to that rounding.
            return new BigDecimal(foot).divide(new BigDecimal("3.28084"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 英寸 convert to
         */
        public BigDecimal InchToMeter(String inch){
            // Divides by 39.3701, so 39.3701 gives exactly 1 and 1 gives about 0.0254 rounded at
            // 24 places.
            return new BigDecimal(inch).divide(new BigDecimal("39.3701"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 码 convert to
         */
        public BigDecimal YardToMeter(String yard){
            // Uses the same 1.09361 that MeterToYard multiplies by, so 1.09361 yields exactly 1
            // and other inputs round at 24 decimals.
            return new BigDecimal(yard).divide(new BigDecimal("1.09361"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * convert to       1英里 = 1.6093千米
         */
        public BigDecimal MileToMeter(String mile){
            // The divisor is below 1, so the result grows: 1 gives about 1609.34, rounded at 24
            // places, and MeterToMile multiplies by the same constant.
            return new BigDecimal(mile).divide(new BigDecimal("0.000621371"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * convert to        1千米 = 1,000米
         */
        public BigDecimal KiloToMeter(String kilo){
            // Exact multiply by 1000 with no rounding; 2.5 gives 2500.0.
            return new BigDecimal(kilo).multiply(new BigDecimal("1000"));
        }

        /**
         * convert to        1海里 = 1,852米
         */
        public BigDecimal AutToMeter(String aut){
            // Multiplies by 1852, the factor MeterToNaut divides by; 2 gives 3704.
            return new BigDecimal(aut).multiply(new BigDecimal("1852"));
        }

        /**
         * convert to        1月地距离 = 384,401,010米
         */
        public BigDecimal LdToMeter(String ld){
            // Multiplies by 384401010, the divisor MeterToLd uses; 0.5 gives 192200505.0.
            return new BigDecimal(ld).multiply(new BigDecimal("384401010"));
        }

        /**
         * 里 convert to
         */
        public BigDecimal LiToMeter(String li){
            // 500 metres per unit, the factor MeterToLi divides by; 3 gives 1500. This unit
            // differs from the one Li2ToMeter handles, whose factor is 0.001/3.
            return new BigDecimal(li).multiply(new BigDecimal("500"));
        }

        /**
         * 光年
         */
        public BigDecimal LyToMeter(String ly){

            // The factor is a 16-digit integer, so the product is exact and keeps the input's
            // scale; 0.5 gives 4730365236290404.0.
            return new BigDecimal(ly).multiply(new BigDecimal("9460730472580808"));
        }

        /**
         * convert to  1天文单位 = 1.496 x 10^11米
         */
        public BigDecimal AuToMeter(String au){
            // Multiplies by 149600000000, matching MeterToAu's divisor; 2 gives 299200000000.
            return new BigDecimal(au).multiply(new BigDecimal("149600000000"));
        }

        /**
         * Exact multiply by 201.168; 10 gives 2011.680, the three decimals coming from the
         * constant.
         */
        public BigDecimal FurlToMeter(String furl){
            return new BigDecimal(furl).multiply(new BigDecimal("201.168"));
        }
        /**
         * Multiplies by 1.8288, the divisor MeterToFath uses; 5 gives 9.1440.
         */
        public BigDecimal FathToMeter(String fath){
            return new BigDecimal(fath).multiply(new BigDecimal("1.8288"));
        }
        /*
            米 convert to
         */
        public BigDecimal MeterToFath(BigDecimal meter){
            // Divides by 1.8288 at scale 24; 9.144 gives exactly 5 padded with zeros.
            return meter.divide(new BigDecimal("1.8288"), 24 , BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Divides by 384401010 at scale 24, so metre values below about 1.9×10^-16 round to zero.
         */
        public BigDecimal MeterToLd(BigDecimal meter){
            return meter.divide(new BigDecimal("384401010"), 24 , BigDecimal.ROUND_HALF_UP);
        }
        /**
         * 3000 per metre, the inverse of Li2ToMeter's 0.001/3; 0.001 metres give 3.000.
         */
        public BigDecimal MeterToLi2(BigDecimal meter){
            return meter.multiply(new BigDecimal("3000"));
        }
        /**
         * Divides by 500, the LiToMeter factor; 750 metres give 1.5.
         */
        public BigDecimal MeterToLi(BigDecimal meter){
            return meter.divide(new BigDecimal("500") ,24 , BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Divides by 201.168 at scale 24; 201.168 metres give exactly 1.
         */
        public BigDecimal MeterToFurl(BigDecimal meter){
            return meter.divide(new BigDecimal("201.168"), 24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Exact multiply, so the scale is the input's plus nine; 1000 metres give 0.621371000.
         */
        public BigDecimal MeterToMile(BigDecimal meter){
            return meter.multiply(new BigDecimal("0.000621371"));
        }
        /**
         * Exact product; 1 gives 3.28084, and that string passed to FootToMeter returns exactly 1.
         */
        public BigDecimal MeterToFoot(BigDecimal meter){
            return meter.multiply(new BigDecimal("3.28084"));
        }
        /**
         * Exact multiply by 39.3701; 0.0254 metres give 1.00000054 rather than exactly 1.
         */
        public BigDecimal MeterToInch(BigDecimal meter){
            return meter.multiply(new BigDecimal("39.3701"));
        }
        public BigDecimal MeterToYard(BigDecimal meter){
            return meter.multiply(new BigDecimal("1.09361"));
        }
        /**
         * Divides by the same 16-digit factor LyToMeter uses, so metre values below about
         * 4.7×10^-9 round to zero at 24 places.
         */
        public BigDecimal MeterToLy(BigDecimal meter){
            return meter.divide(new BigDecimal("9460730472580808"),24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Division at scale 24; 149600000000 gives 1, and values below about 7.5×10^-14 metres
         * round to zero.
         */
        public BigDecimal MeterToAu(BigDecimal meter){
            return meter.divide(new BigDecimal("149600000000"), 24 , BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Divides by 1852, the AutToMeter factor; 3704 metres give 2 padded to scale 24.
         */
        public BigDecimal MeterToNaut(BigDecimal meter){
            return meter.divide(new BigDecimal("1852"), 24 , BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * 重量
     */
    public static class Weight {

        /**
         * Divides by 15432.3583529, the count KiloToGrain multiplies by, so 15432.3583529 gives
         * exactly 1 kilogram.
         */
        public BigDecimal GrainToKilo(String grain) {
            return new BigDecimal(grain).divide(new BigDecimal("15432.3583529"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Exact multiply whose scale is the input's plus seven.
         */
        public BigDecimal KiloToGrain(BigDecimal kiloGram) {
            return kiloGram.multiply(new BigDecimal("15432.3583529"));
        }

        /**
         * 克拉 convert to
         */
        public BigDecimal CaratToKilo(String carat) {
            // 5000 per kilogram; 1 gives 0.0002 at scale 24, and KiloToCarat multiplies back by
            // the same factor.
            return new BigDecimal(carat).divide(new BigDecimal("5000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 克 convert to
         */
        public BigDecimal GramToKilo(String GM) {
            // Divides by 1000; 250 gives 0.25 padded to 24 places.
            return new BigDecimal(GM).divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 兩 convert to
         */
        public BigDecimal TwoToKilo(String tw) {
            // 20 per kilogram, the factor KiloToTwo multiplies by; 5 gives 0.25.
            return new BigDecimal(tw).divide(new BigDecimal("20"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 錢  convert to
         */
        public BigDecimal QianToKilo(String qian) {
            // 200 per kilogram, ten times TwoToKilo's divisor; 50 gives 0.25.
            return new BigDecimal(qian).divide(new BigDecimal("200"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 市斤 convert to
         */
        public BigDecimal CattyToKilo(String p) {
            // Halves the value at scale 24; 3 gives 1.5.
            return new BigDecimal(p).divide(new BigDecimal("2"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 毫克 convert to
         */
        public BigDecimal MilliToKilo(String m) {
            // Divides by 10^6; inputs with more than 18 decimal places round in the 24th.
            return new BigDecimal(m).divide(new BigDecimal("1000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 微克 convert to
         */
        public BigDecimal MicroToKilo(String m) {
            // Divides by 10^9; 1 gives 0.000000001, and anything below 5×10^-16 rounds to zero.
            return new BigDecimal(m).divide(new BigDecimal("1000000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 公噸 convert to
         * 噸
         */
        public BigDecimal TonToKilo(String m) {
            // Exact multiply by 1000; 1.2 gives 1200.0.
            return new BigDecimal(m).multiply(new BigDecimal("1000"));
        }

        /**
         * 磅 convert to
         */
        public BigDecimal LbToKilo(String lb) {
            // Divides by 2.2046226 per kilogram rather than multiplying by a per-unit mass, so
            // 2.2046226 gives exactly 1 and 1 gives about 0.4536.
            return new BigDecimal(lb).divide(new BigDecimal("2.2046226"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 盎司 convert to
         */
        public BigDecimal OzToKilo(String oz) {
            // Divides by 35.2739619, the factor KiloToOz multiplies by; 35.2739619 gives exactly
            // 1.
            return new BigDecimal(oz).divide(new BigDecimal("35.2739619"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 克
         */
        public BigDecimal KiloToGram(BigDecimal kilo) {
            // Exact multiply; 0.25 gives 250.00.
            return kilo.multiply(new BigDecimal("1000"));
        }

        /**
         * 克拉
         */
        public BigDecimal KiloToCarat(BigDecimal carat) {
            // The argument is in kilograms, as in every KiloTo method; 0.0002 gives 1.0000.
            return carat.multiply(new BigDecimal("5000"));
        }

        /**
         * 錢
         */
        public BigDecimal KiloToQian(BigDecimal qian) {
            // Exact multiply by 200, the inverse of QianToKilo; 0.25 gives 50.00.
            return qian.multiply(new BigDecimal("200"));
        }

        /**
         * 兩 convert to
         */
        public BigDecimal KiloToTwo(BigDecimal two) {
            // Exact multiply by 20, the inverse of TwoToKilo; 0.25 gives 5.00.
            return two.multiply(new BigDecimal("20"));
        }


        /**
         * 市斤
         */
        public BigDecimal KiloToCatty(BigDecimal catty) {
            // Doubles the value exactly; 1.5 gives 3.0.
            return catty.multiply(new BigDecimal("2"));
        }

        /**
         * 毫克
         */
        public BigDecimal KiloToMilli(BigDecimal ki) {
            return ki.multiply(new BigDecimal("1000000"));
        }

        /**
         * 微克
         */
        public BigDecimal KiloToMicro(BigDecimal ki) {
            return ki.multiply(new BigDecimal("1000000000"));
        }

        /**
         * 噸
         * 公噸
         */
        public BigDecimal KiloToTon(BigDecimal ki) {
            // Divides by 1000 at scale 24; 1200 gives 1.2.
            return ki.divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 磅
         */
        public BigDecimal KiloToLb(BigDecimal lb) {
            // Exact multiply; 1 gives 2.2046226, and LbToKilo on that string returns exactly 1.
            return lb.multiply(new BigDecimal("2.2046226"));
        }

        /**
         * 盎司
         */
        public BigDecimal KiloToOz(BigDecimal oz) {
            return oz.multiply(new BigDecimal("35.2739619"));
        }


        /**
         * Divides by 907.18474, the factor ShtToKilo multiplies by; 907.18474 gives exactly 1.
         */
        public BigDecimal KiloToSht(BigDecimal kilo)
        {
            return kilo.divide(new BigDecimal("907.18474"), 24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Exact multiply; 2 gives 1814.36948.
         */
        public BigDecimal ShtToKilo(String shtTon)
        {
            return new BigDecimal(shtTon).multiply(new BigDecimal("907.18474"));
        }

        /**
         * Divides by 1016.0469088 at scale 24, the inverse of LtToKilo.
         */
        public BigDecimal KiloToLt(BigDecimal kiloPound)
        {
            return kiloPound.divide(new BigDecimal("1016.0469088"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal LtToKilo(String longTon)
        {
            return new BigDecimal(longTon).multiply(new BigDecimal("1016.0469088"));
        }

        /**
         * 100 kilograms per unit, exact; 1.5 gives 150.0.
         */
        public BigDecimal QuintalToKilo(String quintal)
        {
            return new BigDecimal(quintal).multiply(new BigDecimal("100"));
        }

        public BigDecimal KiloToQuintal(BigDecimal quintal)
        {
            return quintal.divide(new BigDecimal("100"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 564.3833912 and KiloToTaran multiplies by it, so here the unit is a fraction
         * of a kilogram: 564.3833912 gives exactly 1.
         */
        public BigDecimal TaranToKilo(String taran)
        {
            return new BigDecimal(taran).divide(new BigDecimal("564.3833912"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal KiloToTaran(BigDecimal kiloPound)
        {
            return kiloPound.multiply(new BigDecimal("564.3833912"));
        }

        /**
         * 石 convert to
         */
        public BigDecimal DanToKilo(String dan)
        {
            // 50 kilograms per unit; 2 gives 100, and KiloToDan divides by the same 50.
            return new BigDecimal(dan).multiply(new BigDecimal("50"));
        }

        /**
         * 石
         */
        public BigDecimal KiloToDan(BigDecimal kiloPound)
        {
            return kiloPound.divide(new BigDecimal("50"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 45.359237; MDToKilo multiplies by the same constant, so the pair are inverses
         * up to the 24-place rounding.
         */
        public BigDecimal KiloToMD(BigDecimal kiloPound)
        {
            return kiloPound.divide(new BigDecimal("45.359237"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal MDToKilo(String masdan)
        {
            return new BigDecimal(masdan).multiply(new BigDecimal("45.359237"));
        }

        /**
         * Divides by 50.8023454, the factor YDToKilo multiplies by.
         */
        public BigDecimal KiloToYD(BigDecimal yardPound)
        {
            return yardPound.divide(new BigDecimal("50.8023454"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal YDToKilo(String yardPoundStr)
        {
            return new BigDecimal(yardPoundStr).multiply(new BigDecimal("50.8023454"));
        }

        /**
         * Divides by 6.3502932, the factor YSToKilo multiplies by; 6.3502932 gives exactly 1.
         */
        public BigDecimal KiloToYS(BigDecimal kiloPound)
        {
            return kiloPound.divide(new BigDecimal("6.3502932"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal YSToKilo(String yardSquare)
        {
            return new BigDecimal(yardSquare).multiply(new BigDecimal("6.3502932"));
        }


    }

    /**
     * 温度
     */
    public static class Temperature {

        /**
         * C°
         */
        public BigDecimal KelvinToCelsi(BigDecimal kelvinNum) {
            // Exact subtraction keeping the larger scale; 300 gives 26.85 and 0 gives -273.15. No
            // lower bound is checked, so negative kelvin values pass through.
            return kelvinNum.subtract(new BigDecimal("273.15"));
        }

        /**
         * F°
         */
        public BigDecimal KelvinToFer(BigDecimal kelvinNum) {
            // Scales by 9/5 first and subtracts the offset last, so only the division rounds;
            // 273.15 gives 491.67 after the scaling and 32 after subtracting 459.67, padded to
            // scale 24.
            return kelvinNum
                    .multiply(new BigDecimal("9"))
                    .divide
                            (new BigDecimal("5"), 24, BigDecimal.ROUND_HALF_UP)
                    .subtract(new BigDecimal("459.67"));
        }

        /**
         * Re°
         */
        public BigDecimal KelvinToRe(BigDecimal kelvinNum) {
            // Subtracts the Celsius offset, then divides by 1.25; 373.15 gives 100.00 and then 80
            // at scale 24.
            return kelvinNum.subtract(new BigDecimal("273.15"))
                    .divide(new BigDecimal("1.25"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Ran°
         */
        public BigDecimal KelvinToRan(BigDecimal kelvinNum) {
            // A 9/5 scale with no offset, so 0 maps to 0 and 100 gives 180.
            return kelvinNum.multiply(new BigDecimal("9"))
                    .divide(new BigDecimal("5"), 24, BigDecimal.ROUND_HALF_UP);
        }


        /**
         * convert to K
         */
        public BigDecimal CelsiTokelvin(String celsiNum) {
            // Exact addition; -273.15 gives 0.00 and 25 gives 298.15.
            return new BigDecimal(celsiNum).add(new BigDecimal("273.15"));
        }

        /**
         * convert to K
         */
        public BigDecimal FerToKelvin(String ferNum) {
            // Adds 459.67, then multiplies by 5 and divides by 9, the reverse of KelvinToFer's
            // order; 32 gives 491.67, then 2458.35, then 273.15 at scale 24.
            return new BigDecimal(ferNum).add(new BigDecimal("459.67"))
                    .multiply(new BigDecimal("5"))
                    .divide(new BigDecimal("9"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * convert to K
         */
        public BigDecimal ReToKelvin(String ReNum) {
            // Multiplies by 1.25 then adds 273.15, all exact; 80 gives 100.00 and then 373.15.
            return new BigDecimal(ReNum).multiply(new BigDecimal("1.25"))
                    .add(new BigDecimal("273.15"));
        }

        /**
         * convert to K
         */
        public BigDecimal RanToKelvin(String ranNum) {
            // A 5/9 scale with no offset; 180 gives 900 and then 100 at scale 24.
            return new BigDecimal(ranNum).multiply(new BigDecimal("5"))
                    .divide(new BigDecimal("9"), 24, BigDecimal.ROUND_HALF_UP);
        }

    }

    /**
     * 面积
     */
    public static class Area {

        /**
         * 平方米 convert to 平方微米
         */
        public BigDecimal sqMeterToMicr(BigDecimal meter){
            // 10^12 per square metre, the square of the linear 10^6; exact multiply.
            return meter.multiply(new BigDecimal("1000000000000"));
        }

        /**
         * 平方米 convert to 平方英尺
         */
        public BigDecimal sqMeterToFoot(BigDecimal meter){
            // Multiplies by 10.7639104; sqFootToMeter divides by the same, so a value sent out and
            // back differs only by the 24-place rounding.
            return meter.multiply(new BigDecimal("10.7639104"));
        }

        /**
         * 平方米 convert to 平方英寸
         */
        public BigDecimal sqMeterToInch(BigDecimal meter){
            return meter.multiply(new BigDecimal("1550.0031"));
        }

        /**
         * 平方米 convert to 平方码
         */
        public BigDecimal sqMeterToYard(BigDecimal meter){
            // 1.19599 per square metre; sqYardToMeter divides by the same constant.
            return meter.multiply(new BigDecimal("1.19599"));
        }
        /**
         * 平方米 convert to 平方千米
         */
        public BigDecimal sqMeterToKilo(BigDecimal meter){
            // Divides by 10^6 at scale 24; 2500000 gives 2.5.
            return meter.divide(new BigDecimal("1000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 平方米 convert to 平方毫米
         */
        public BigDecimal sqMeterToMilli(BigDecimal meter){
            return meter.multiply(new BigDecimal("1000000"));
        }
        /**
         * 平方米 convert to 平方厘米
         */
        public BigDecimal sqMeterToCenti(BigDecimal meter){
            // 10^4, the square of the linear 100.
            return meter.multiply(new BigDecimal("10000"));
        }


        /**
         * 平方米 convert to 平方分米
         */
        public BigDecimal sqMeterToDeci(BigDecimal meter){
            return meter.multiply(new BigDecimal("100"));
        }

        /**
         * 平方米 convert to 平方寸
         */
        public BigDecimal sqMeterToCun(BigDecimal meter){
            // 900 per square metre, the square of MeterToCun's 30; sqCunToMeter divides by it.
            return meter.multiply(new BigDecimal("900"));
        }

        /**
         * 平方米 convert to 平方尺
         */
        public BigDecimal sqMeterToChi(BigDecimal meter){
            // 9, the square of MeterToChi's 3; 18 square metres give 162.
            return meter.multiply(new BigDecimal("9"));
        }

        /**
         * 平方米 convert to 公顷（ha）
         */
        public BigDecimal sqMeterToHectare(BigDecimal meter){
            // Divides by 10^4; 25000 gives 2.5.
            return meter.divide(new BigDecimal("10000"), 24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * 平方米 convert to 公亩（a）
         */
        public BigDecimal sqMeterToAce(BigDecimal meter){
            // Divides by 100, the factor AceToMeter multiplies by.
            return meter.divide(new BigDecimal("100"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by the constant sqMuToMeter multiplies by; 666.6666667 gives exactly 1, while
         * 2000 gives slightly under 3 rather than 3.
         */
        public BigDecimal sqMeterToMu(BigDecimal meter){
            return meter.divide(new BigDecimal("666.6666667"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 66666.6666667, the constant sqQingToMeter multiplies by, which is close to
         * but not exactly 100 times the mu constant.
         */
        public BigDecimal sqMeterToQing(BigDecimal meter){
            return meter.divide(new BigDecimal("66666.6666667"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal sqMeterToAcre(BigDecimal meter){
            return meter.divide(new BigDecimal("4046.8564224"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 2589988.110336, so values below about 1.3×10^-18 square metres round to zero.
         */
        public BigDecimal sqMeterToMile(BigDecimal meter){
            return meter.divide(new BigDecimal("2589988.110336"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 平方米 convert to 平方杆
         */
        public BigDecimal sqMeterToPole(BigDecimal meter){
            return meter.divide(new BigDecimal("25.2928526"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 平方微米 convert to
         */
        public BigDecimal sqMicrToMeter(String sqMicr){
            // Divides by 10^12; inputs with at most 12 decimal places come out unrounded.
            return new BigDecimal(sqMicr).divide(new BigDecimal("1000000000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 平方毫米 convert to
         */
        public BigDecimal sqMilliToMeter(String sqMilli){
            return new BigDecimal(sqMilli).divide(new BigDecimal("1000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 平方千米 convert to
         */
        public BigDecimal sqKiloToMeter(String kilo){
            return new BigDecimal(kilo).multiply(new BigDecimal("1000000"));
        }

        /**
         * 公亩（a） = 100平方米
         */
        public BigDecimal AceToMeter(String ace){
            return new BigDecimal(ace).multiply(new BigDecimal("100"));
        }

        /**
         * 1公顷（ha） = 10,000平方米
         */
        public BigDecimal HectareToMeter(String hectare){
            return new BigDecimal(hectare).multiply(new BigDecimal("10000"));
        }

        /**
         * 1亩 = 666.7平方米
         */
        public BigDecimal sqMuToMeter(String mu){
            // Exact multiply, so 3 gives 2000.0000001 rather than 2000.
            return new BigDecimal(mu).multiply(new BigDecimal("666.6666667"));
        }

        /**
         * 顷 convert to
         */
        public BigDecimal sqQingToMeter(String qing){
            return new BigDecimal(qing).multiply(new BigDecimal("66666.6666667"));
        }

        /**
         *          1英亩 = 4046.856 4224平方米
         */
        public BigDecimal sqAcreToMeter(String acre){
            // Exact multiply; 1 gives 4046.8564224.
            return new BigDecimal(acre).multiply(new BigDecimal("4046.8564224"));
        }

        /**
         *          1平方英里 = 2.589 988 110 336 平方千米
         */
        public BigDecimal sqMileToMeter(String sqmile){
            return new BigDecimal(sqmile).multiply(new BigDecimal("2589988.110336"));
        }

        /**
         * 1平方米 = 1.19599平方码
         */
        public BigDecimal sqYardToMeter(String pole){
            // Divides rather than multiplies because the constant counts these units per square
            // metre; 1.19599 gives exactly 1.
            return new BigDecimal(pole).divide(new BigDecimal("1.19599"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1平方杆 = 25.2928526平方米
         */
        public BigDecimal sqPoleToMeter(String pole){
            return new BigDecimal(pole).multiply(new BigDecimal("25.2928526"));
        }
        /**
         * 1平方米 = 9平方尺
         */
        public BigDecimal sqChiToMeter(String sqChi){
            // Divides by 9, the inverse of sqMeterToChi; 162 gives 18.
            return new BigDecimal(sqChi).divide(new BigDecimal("9"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1平方米 = 900平方寸
         */
        public BigDecimal sqCunToMeter(String sqCun){
            return new BigDecimal(sqCun).divide(new BigDecimal("900"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1平方米 = 100平方分米
         */
        public BigDecimal sqDeciToMeter(String sqdeci){
            return new BigDecimal(sqdeci).divide(new BigDecimal("100"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1平方米 = 10,000平方厘米
         */
        public BigDecimal sqCentiToMeter(String sqcenti){
            return new BigDecimal(sqcenti).divide(new BigDecimal("10000"), 24, BigDecimal.ROUND_HALF_UP);
        }


        /**
         *          1平方英尺 = 0.09290304平方米
         */
        public BigDecimal sqFootToMeter(String sqFoot){
            // Divides by 10.7639104 per square metre; 1 gives about 0.0929 at scale 24.
            return new BigDecimal(sqFoot).divide(new BigDecimal("10.7639104"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1平方英寸 = 6.452平方公分
         */
        public BigDecimal sqInchToMeter(String sqInch){
            return new BigDecimal(sqInch).divide(new BigDecimal("1550.0031"), 24, BigDecimal.ROUND_HALF_UP);
        }



    }

    /**
     * 体积
     */
    public static class Volume {

        /**
         * 立方厘米 convert to 立方米
         */
        public BigDecimal cuCentiToMeter(String cubCenti){
            // Divides by 10^6; 250 gives 0.00025 padded to scale 24.
            return new BigDecimal(cubCenti).divide(new BigDecimal("1000000"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 100000; cuMeterToCl multiplies back by the same factor.
         */
        public BigDecimal cuClToMeter(String cubCl){
            return new BigDecimal(cubCl).divide(new BigDecimal("100000"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal cuDlToMeter(String cubDl){
            return new BigDecimal(cubDl).divide(new BigDecimal("10000"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 10; 3 gives 0.3.
         */
        public BigDecimal cuHlToMeter(String cubHl){
            return new BigDecimal(cubHl).divide(new BigDecimal("10"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1000 per cubic metre, the cube of 10.
         */
        public BigDecimal cuDeciToMeter(String cubDeci){
            return new BigDecimal(cubDeci).divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * 立方毫米 convert to 立方米
         */
        public BigDecimal cuMilliToMeter(String cubMilli){
            return new BigDecimal(cubMilli).divide(new BigDecimal("1000000000"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         *
         *          35.3147 cuFoot m3 → ft3
         */
        public BigDecimal cuFootToMeter(String cubFoot){
            // Divides by 35.3147248 per cubic metre; 35.3147248 gives exactly 1.
            return new BigDecimal(cubFoot).divide(new BigDecimal("35.3147248"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1.30795 cuYard m3 → yd3
         */
        public BigDecimal cuYardToMeter(String cubYard){
            return new BigDecimal(cubYard).divide(new BigDecimal("1.3079528"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 61023.8445022 cuInch m3 → in3
         */
        public BigDecimal cuInchToMeter(String cubInch){
            return new BigDecimal(cubInch).divide(new BigDecimal("61023.8445022"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 35198.873636 cuUkOz m3 → fl. oz. (UK)
         */
        public BigDecimal cuUkOzToMeter(String cubUkOz){
            return new BigDecimal(cubUkOz).divide(new BigDecimal("35198.873636"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 33818.0588434 cuUsOz m3 → fl. oz. (US)
         */
        public BigDecimal cuUsOzToMeter(String cubUkOz){
            // Uses 33818.0588434, a different constant from cuUkOzToMeter's 35198.873636;
            // cuMeterToUsOz multiplies by the same value.
            return new BigDecimal(cubUkOz).divide(new BigDecimal("33818.0588434"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal cuUsGalToMeter(String cubUgGal){
            return new BigDecimal(cubUgGal).divide(new BigDecimal("264.1720524"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal cuUkGalToMeter(String cubUkGal){
            return new BigDecimal(cubUkGal).divide(new BigDecimal("219.9691573"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1 cuMu = 1234 m3
         */
        public BigDecimal cuMuToMeter(String cubMu){
            // Exact multiply by 1234; 2 gives 2468.
            return new BigDecimal(cubMu).multiply(new BigDecimal("1234"));
        }

        /**
         * 1 cuMu = 1234 m3
         */
        public BigDecimal cuMeterToMu(BigDecimal cubMeter){
            // Divides by 1234 at scale 24; 2468 gives 2.
            return cubMeter.divide(new BigDecimal("1234"), 24, BigDecimal.ROUND_HALF_UP);
        }

        // reverse calculation part

        /**
         * reverse
         */
        public BigDecimal cuMeterToCenti(BigDecimal meter){
            return meter.multiply(new BigDecimal("1000000"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToCl(BigDecimal meter){
            // Exact; 0.00025 gives 25.00000.
            return meter.multiply(new BigDecimal("100000"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToDeci(BigDecimal meter){
            return meter.multiply(new BigDecimal("1000"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToDl(BigDecimal meter){
            return meter.multiply(new BigDecimal("10000"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToFoot(BigDecimal meter){
            // Exact product; passing it as a string to cuFootToMeter returns the original value
            // padded to scale 24 whenever that value had at most 24 decimals.
            return meter.multiply(new BigDecimal("35.3147248"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToHl(BigDecimal meter){
            return meter.multiply(new BigDecimal("10"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToInch(BigDecimal meter){
            return meter.multiply(new BigDecimal("61023.8445022"));
        }
        /**
         * reverse
         */
        public BigDecimal cuMeterToMilli(BigDecimal meter){
            return meter.multiply(new BigDecimal("1000000000"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToUsGal(BigDecimal meter){
            return meter.multiply(new BigDecimal("264.1720524"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToUkGal(BigDecimal meter){
            return meter.multiply(new BigDecimal("219.9691573"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToUkOz(BigDecimal meter){
            return meter.multiply(new BigDecimal("35198.873636"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToUsOz(BigDecimal meter){
            return meter.multiply(new BigDecimal("33818.0588434"));
        }

        /**
         * reverse
         */
        public BigDecimal cuMeterToYard(BigDecimal meter){
            return meter.multiply(new BigDecimal("1.3079528"));
        }

        public BigDecimal sqMeterToMicr(BigDecimal meter){
            return meter.multiply(new BigDecimal("1000000000000"));
        }

    }

    /**
     * 速度
     */
    public static class Speed {

        /**
         *  1米/秒 = 3.6千米/时
         */
        public BigDecimal KmHourToMs(String kilo) {
            // Divides by 3.6; 36 gives 10 at scale 24, and 1 gives 0.2777… rounded.
            return new BigDecimal(kilo).divide(new BigDecimal("3.6"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Exact multiply; 10 gives 36.0.
         */
        public BigDecimal MsToKmHour(BigDecimal kilo) {
            return kilo.multiply(new BigDecimal("3.6"));
        }

        /**
         * Multiplies by 299792458; 0.5 gives 149896229.0.
         */
        public BigDecimal LightToMs(String light) {
            return new BigDecimal(light).multiply(new BigDecimal("299792458"));
        }

        /**
         * Divides by 299792458, so speeds below about 1.5×10^-16 metres per second round to zero.
         */
        public BigDecimal MsToLight(BigDecimal light) {
            return light.divide(new BigDecimal("299792458"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         *  1米/秒 = 0.06千米/分
         */
        public BigDecimal KmMinToMs(String kmMin) {
            // The divisor is below 1, so the result exceeds the input: 0.6 gives 10.
            return new BigDecimal(kmMin).divide(new BigDecimal("0.06"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal MsToKmMin(BigDecimal ms) {
            return ms.multiply(new BigDecimal("0.06"));
        }

        /**
         * Exact multiply by 1000; MsToKmSecond divides by the same.
         */
        public BigDecimal KmSecondToMs(String kilo) {
            return new BigDecimal(kilo).multiply(new BigDecimal("1000"));
        }

        public BigDecimal MsToKmSecond(BigDecimal ms) {
            return ms.divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * 1英里/时 = 0.44704米/秒
         */
        public BigDecimal MphToMs(String mile) {
            // Exact multiply by 0.44704; 10 gives 4.47040.
            return new BigDecimal(mile).multiply(new BigDecimal("0.44704"));
        }

        public BigDecimal MsToMph(BigDecimal mph) {
            return mph.divide(new BigDecimal("0.44704"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1节 = 0.514444米/秒
         */
        public BigDecimal KnToMs(String mile) {
            // Exact multiply by 0.514444; 10 gives 5.144440, and MsToKn divides by the same.
            return new BigDecimal(mile).multiply(new BigDecimal("0.514444"));
        }

        public BigDecimal MsToKn(BigDecimal mph) {
            return mph.divide(new BigDecimal("0.514444"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 1马赫 = 340.3米/秒
         */
        public BigDecimal MaToMs(String kilo) {
            // A fixed 340.3 per unit; 2 gives 680.6.
            return new BigDecimal(kilo).multiply(new BigDecimal("340.3"));
        }

        public BigDecimal MsToMa(BigDecimal kils) {
            return kils.divide(new BigDecimal("340.3"), 24, BigDecimal.ROUND_HALF_UP);
        }


        /**
         * 0.0254 per unit, exact; 100 gives 2.5400.
         */
        public BigDecimal IpsToMs(String inch){
            return new BigDecimal(inch).multiply(new BigDecimal("0.0254"));
        }

        public BigDecimal MsToIps(BigDecimal meter) {
            return meter.divide(new BigDecimal("0.0254"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal FpsToMs(String foot){
            return new BigDecimal(foot).multiply(new BigDecimal("0.3048"));
        }

        /**
         * Divides by 0.3048; 3.048 gives exactly 10 at scale 24.
         */
        public BigDecimal MsToFps(BigDecimal meter) {
            return meter.divide(new BigDecimal("0.3048"), 24, BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * 时间
     */
    public static class Time {

        /**
         *          1天 = 1440分
         */
        public BigDecimal DayToS(String day){
            // 86400 is 24 × 3600; 1.5 gives 129600.0.
            return new BigDecimal(day).multiply(new BigDecimal("86400"));
        }

        public BigDecimal SToDay(BigDecimal s){
            return s.divide(new BigDecimal("86400"), 24 , BigDecimal.ROUND_HALF_UP);
        }
        /**
         * convert to  1周 = 7日
         */
        public BigDecimal WeekToS(String week){
            // 604800 is 7 × 86400; 2 gives 1209600.
            return new BigDecimal(week).multiply(new BigDecimal("604800"));
        }

        public BigDecimal SToWeek(BigDecimal s){
            return s.divide(new BigDecimal("604800"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * convert to   1年 = 365日。
         */

        public BigDecimal YearToS(String year){
            // 31536000 is 365 × 86400, so no leap days are counted; 2 gives 63072000.
            return new BigDecimal(year).multiply(new BigDecimal("31536000"));
        }

        public BigDecimal SToYear(BigDecimal s){
            return s.divide(new BigDecimal("31536000"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        /**
         * convert to  1小时（hr）= 60分钟 1分钟（min）= 60秒（s）
         */
        public BigDecimal MinToS(String m){
            // Exact; 2.5 gives 150.0.
            return new BigDecimal(m).multiply(new BigDecimal("60"));
        }
        /**
         * Divides by 60; 90 gives 1.5, and 100 gives 1.666… rounded half up in the 24th place.
         */
        public BigDecimal SToMin(BigDecimal s){
            return s.divide(new BigDecimal("60"), 24 , BigDecimal.ROUND_HALF_UP);
        }
        public BigDecimal HourToS(String hour){
            return new BigDecimal(hour).multiply(new BigDecimal("3600"));
        }
        public BigDecimal SToHour(BigDecimal s){
            return s.divide(new BigDecimal("3600"),  24, BigDecimal.ROUND_HALF_UP);
        }
        /**
         * Divides by 10^12, so inputs below 5×10^-13 round to zero at 24 places.
         */
        public BigDecimal PicoToS(String pico){
            return new BigDecimal(pico).divide(new BigDecimal("1000000000000"), 24 , BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal SToPico(BigDecimal s){
            return s.multiply(new BigDecimal("1000000000000"));
        }
        public BigDecimal MilliToS(String milli){
            return new BigDecimal(milli).divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }
        public BigDecimal SToMilli(BigDecimal s){
            return s.multiply(new BigDecimal("1000"));
        }
        /**
         * Divides by 10^6; inputs with more than 18 decimals round in the 24th place.
         */
        public BigDecimal MicroToS(String micro){
            return new BigDecimal(micro).divide(new BigDecimal("1000000"), 24, BigDecimal.ROUND_HALF_UP);
        }
        public BigDecimal SToMicro(BigDecimal s){
            return s.multiply(new BigDecimal("1000000"));
        }
    }
}
