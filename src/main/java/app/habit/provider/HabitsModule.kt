package app.habit.provider

/**
 * It has no members, so it carries no state or behaviour of its own.
 */
class HabitsModule
