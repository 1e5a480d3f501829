package prompt

/**
 * The content of a prompt dialog (PromptDialog); its CTA click is handed on with the model
 * (DeferredAction kind 0, CtaClickAction).
 */
class PromptModel
