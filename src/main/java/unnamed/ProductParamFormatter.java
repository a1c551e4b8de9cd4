/*
 * Turns one product parameter into a display string, with the layout chosen by a numeric type
 * code. Each of the three methods is a variant of the same switch. Most branches join name, value
 * and unit, with an empty string in place of any empty part, and unknown codes give an empty
 * string. The variants differ only in a few cases, noted on each method.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ProductParam;

public class ProductParamFormatter {
    /**
     * Type 1 gives the name, a space, and the type, or a fixed fallback when the type is empty.
     * Types 3, 4, 5 and 8 give name, value and unit joined, so name A, value 2 and unit m give
     * "A2m". Type 9 uses that form only when both value and unit exist; otherwise it appends name
     * and type directly. Type 201 gives only the name.
     */
    public static String formatParam(int paramType, ProductParam param) {
        StringBuilder sb1 = new StringBuilder();
        switch (paramType) {
            case 1:
                sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                        .append(" ")
                        .append(CommonUtils.isEmpty(param.getType()) ? "不含" : param.getType());
                break;
            case 3:
            case 4:
            case 5:
            case 8:
                sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                        .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                        .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                break;
            case 9:
                if (!CommonUtils.isEmpty(param.getUnit()) && !CommonUtils.isEmpty(param.getValue())) {
                    sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                            .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                            .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                } else {
                    sb1.append(param.getName()).append(param.getType());
                }
                break;
            case 201:
                sb1.append(param.getName());
                break;
            // Key 21 gives an empty string, and key 20 repeats the value around two fixed
            // characters. Other keys use name, value and unit when value and unit both exist.
            // Otherwise they give the type, a space and the name, so type X and name Y give "X Y".
            case 10:
                if (param.getKey() != 21) {
                    if (param.getKey() == 20) {
                        sb1.append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                .append("服")
                                .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                .append("造");
                    } else {
                        if (!CommonUtils.isEmpty(param.getValue()) && !CommonUtils.isEmpty(param.getUnit())) {
                            sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                                    .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                    .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                        } else {
                            sb1.append(CommonUtils.isEmpty(param.getType()) ? "" : param.getType())
                                    .append(" ")
                                    .append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName());
                        }
                    }
                }
                break;
            default:
                break;
        }
        return sb1.toString();
    }

    /**
     * Differs from formatParam only for type 1. There, the parameter is shown as name, value and
     * unit only when the value is non-empty and not "0" and the name is non-empty; otherwise the
     * result is empty.
     */
    public static String formatParamForFilter(int paramType, ProductParam param) {
        StringBuilder sb1 = new StringBuilder();
        switch (paramType) {
            case 1:
                // A value of "0" hides the parameter entirely, so name A with value 0 gives "".
                if (!CommonUtils.isEmpty(param.getValue()) && !param.getValue().equalsIgnoreCase("0") && !CommonUtils.isEmpty(param.getName())) {
                    sb1.append(param.getName())
                            .append(param.getValue())
                            .append(param.getUnit());
                }
                break;
            case 3:
            case 4:
            case 5:
            case 8:
                sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                        .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                        .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                break;
            case 9:
                if (!CommonUtils.isEmpty(param.getUnit()) && !CommonUtils.isEmpty(param.getValue())) {
                    sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                            .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                            .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                } else {
                    sb1.append(param.getName()).append(param.getType());
                }
                break;
            case 201:
                sb1.append(param.getName());
                break;
            case 10:
                if (param.getKey() != 21) {
                    if (param.getKey() == 20) {
                        sb1.append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                .append("服")
                                .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                .append("造");
                    } else {
                        if (!CommonUtils.isEmpty(param.getValue()) && !CommonUtils.isEmpty(param.getUnit())) {
                            sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                                    .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                    .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                        } else {
                            sb1.append(CommonUtils.isEmpty(param.getType()) ? "" : param.getType())
                                    .append(" ")
                                    .append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName());
                        }
                    }
                }
                break;
            default:
                break;
        }
        return sb1.toString();
    }

    /**
     * Shorter variant. Type 1 drops the space between name and type, type 9 always uses name,
     * value and unit, and type 201 falls to the default and returns empty.
     */
    public static String formatParamCompact(int paramType, ProductParam param) {
        StringBuilder sb1 = new StringBuilder();
        switch (paramType) {
            case 1:
                sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                        .append(CommonUtils.isEmpty(param.getType()) ? "不含" : param.getType());
                break;
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
                sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                        .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                        .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                break;
            // Key 21 is not excluded here. For keys other than 20, the choice depends on the type,
            // not on value and unit: with no type it is name, value and unit, otherwise the type
            // and name joined without a space.
            case 10:
                if (param.getKey() == 20) {
                    sb1.append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue()).append("服")
                            .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue()).append("造");
                } else {
                    if (CommonUtils.isEmpty(param.getType())) {
                        sb1.append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName())
                                .append(CommonUtils.isEmpty(param.getValue()) ? "" : param.getValue())
                                .append(CommonUtils.isEmpty(param.getUnit()) ? "" : param.getUnit());
                    } else {
                        sb1.append(CommonUtils.isEmpty(param.getType()) ? "" : param.getType())
                                .append(CommonUtils.isEmpty(param.getName()) ? "" : param.getName());
                    }
                }
                break;
            default:
                break;
        }
        return sb1.toString();
    }
}
