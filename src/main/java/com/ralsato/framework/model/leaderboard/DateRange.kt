package com.ralsato.framework.model.leaderboard

/**
 * The days a health request covers, both included, as "yyyy-MM-dd".
 */
class DateRange(val startDate: String, val stopDate: String)
