package dailyplandata

/** Data source of the daily plan screen; DailyPlanViewModel holds one. */
class DailyPlanRepository
