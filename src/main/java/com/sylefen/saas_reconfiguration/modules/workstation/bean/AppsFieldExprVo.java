/*
 * Describes a computed field: computeType picks sum or average, operandList holds the inputs and
 * computeResult holds the number, but nothing in the class does the arithmetic.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用提交时的字段表达式
 */

public class AppsFieldExprVo implements Serializable {

    /**
     * These two are the only computeType codes named here, yet the int field takes any number, and
     * a new instance starts at 0, which matches neither.
     */
    public static final int COMPUTE_TYPE_SUM = 1;//类型：求和
    public static final int COMPUTE_TYPE_AVG = 2;//类型：求平均

    public int          computeType;//类型。1-求和。2-求平均
    public List<Long>   operandList;//表达式计算操作数列表。AutoCompute 和 Number 自定义类型
    /**
     * computeResult is 0.0 on a new instance and changes only through the setter or a direct field
     * write; it is never derived from operandList here.
     */
    public double computeResult;//运算结果

    public double getComputeResult() {
        return computeResult;
    }

    public int getComputeType() {
        return computeType;
    }

    public List<Long> getOperandList() {
        return operandList;
    }

    public void setComputeResult(double computeResult) {
        this.computeResult = computeResult;
    }

    public void setComputeType(int computeType) {
        this.computeType = computeType;
    }

    public void setOperandList(List<Long> operandList) {
        this.operandList = operandList;
    }
}
