package app.theme

/**
 * What [selectionLocal] provides down the composition: the registry of the selectable texts. No
 * member of it is used yet.
 */
interface SelectionRegistrar
