/*
 * One reward rule inside a TaskGame: id, name, reward, a condition type with its threshold number,
 * and a state that setState can overwrite in place.
 */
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

    public double getRuleReward() {
        return ruleReward;
    }

    public int getRuleConditionType() {
        return ruleConditionType;
    }

    public double getRuleConditionNumber() {
        return ruleConditionNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
