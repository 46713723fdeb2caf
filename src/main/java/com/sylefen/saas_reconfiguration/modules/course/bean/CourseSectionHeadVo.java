/*
 * Declares an empty section-header type with no fields or methods.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseSectionHeadVo {
}
