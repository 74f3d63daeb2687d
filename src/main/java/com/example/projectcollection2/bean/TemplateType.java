/*
 * Maps template versions to numeric codes, string keys and labels, and builds relative paths under
 * templates/ for the agreement and policy HTML files of each version.
 */
package com.example.projectcollection2.bean;

/**
 * 协议模板类型枚举
 */
public enum TemplateType {
    OLD(0, "old", "老版本"),
    NORMAL(1, "normal", "正常版本"),
    NEW(2, "new", "新版本");
    
    private final int value;
    private final String key;
    private final String description;
    
    TemplateType(int value, String key, String description) {
        this.value = value;
        this.key = key;
        this.description = description;
    }
    
    public int getValue() {
        return value;
    }
    
    public String getKey() {
        return key;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * 根据值获取模板类型
     * @param value 模板类型值
     * @return 对应的模板类型，如果找不到则返回NORMAL
     */
    public static TemplateType fromValue(int value) {
        // Scans values() in declaration order; for example 2 returns NEW.
        for (TemplateType type : TemplateType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL; // 默认返回正常模板
    }
    
    public static String getAgreementTemplatePath(TemplateType templateType) {
        // NORMAL uses the unprefixed file name; other types prefix their key, so OLD gives
        // templates/old-agreement-template.html.
        if (templateType == NORMAL) {
            return "templates/agreement-template.html";
        } else {
            return "templates/" + templateType.getKey() + "-agreement-template.html";
        }
    }
    public static String getPolicyTemplatePath(TemplateType templateType) {
        // Same naming rule: NEW gives templates/new-policy-template.html.
        if (templateType == NORMAL) {
            return "templates/policy-template.html";
        } else {
            return "templates/" + templateType.getKey() + "-policy-template.html";
        }
    }

    /**
     * Array of name strings kept on the enum; none of the enum's methods read it.
     */
    public static final String[] company = new String[]{
            "示例公司A",
            "示例公司B",
            "示例公司C",
            "示例公司D",
            "示例公司E",
            "示例公司F",
            "示例公司B",
            "示例公司G",
    };
}
