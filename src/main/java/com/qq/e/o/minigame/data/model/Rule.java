package com.qq.e.o.minigame.data.model;

public class Rule {

    private int ruleId;
    private String ruleName;
    private double ruleReward;
    private int ruleConditionType;
    private double ruleConditionNumber;
    private int state;

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public double getRuleReward() {
        return ruleReward;
    }

    public void setRuleReward(double ruleReward) {
        this.ruleReward = ruleReward;
    }

    public int getRuleConditionType() {
        return ruleConditionType;
    }

    public void setRuleConditionType(int ruleConditionType) {
        this.ruleConditionType = ruleConditionType;
    }

    public double getRuleConditionNumber() {
        return ruleConditionNumber;
    }

    public void setRuleConditionNumber(double ruleConditionNumber) {
        this.ruleConditionNumber = ruleConditionNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
