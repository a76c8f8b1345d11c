/*
 * Declares the two wizard steps: taxonomy and profile.
 */
package com.renmetix.androidcore.engine.wizard;

/**
 * Declared wizard steps.
 */
public enum WizardStep {
    TAXONOMY("taxonomy"),
    PROFILE("profile");

    WizardStep(String code) {
    }
}
